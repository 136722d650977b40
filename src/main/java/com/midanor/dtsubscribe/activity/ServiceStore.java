/*
 * Hosts a single fragment in frame_content. It reads the "elderMode" preference (default false) to
 * choose the elder-mode subscribe fragment or the standard one. The fragment is added only on a
 * fresh start.
 */
package com.midanor.dtsubscribe.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtsubscribe.R;
import com.midanor.dtsubscribe.fragment.ElderSubscribeServiceFragment;
import com.midanor.dtsubscribe.fragment.SubscribeServiceFragment;

public class ServiceStore extends BaseActivity {

    private boolean mIsElder;

    @Override
    protected int initLayout() {
        return R.layout.activity_service_store;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // On recreation the fragment manager restores the fragment added earlier, so adding
        // another here would stack a second copy. mIsElder then keeps its default of false.
        if (savedInstanceState != null) {
            return;
        }
        mIsElder = SharedPreferencesUtil.getBoolean("elderMode",
                false);
        BaseFragment baseFragment;
        if (mIsElder) {
            baseFragment = new ElderSubscribeServiceFragment();
        } else {
            baseFragment = new SubscribeServiceFragment();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.frame_content, baseFragment).commit();
    }

}
