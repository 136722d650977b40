/*
 * Hosts the message list, choosing the elder-mode fragment or the normal one from the saved
 * "elderMode" flag, which defaults to false.
 */
package com.midanor.lngagovernment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.fragment.MessageFragment;
import com.midanor.lngagovernment.fragment.elderframgent.YXElderMessageFragment;

/*
 * Desc: 消息activity
 *
 */

public class MessageActivity extends BaseActivity {
    private boolean isElder;

    @Override
    protected void findView() {
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // On recreation the fragment manager restores the fragment added earlier, so adding one
        // again would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        isElder = SharedPreferencesUtil.getBoolean("elderMode", false);
        // The flag is read only on first creation, so a restored instance keeps the fragment it
        // already had.
        BaseFragment fragment = isElder ? new YXElderMessageFragment() : new MessageFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_content,
                fragment).commit();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_message;
    }
}
