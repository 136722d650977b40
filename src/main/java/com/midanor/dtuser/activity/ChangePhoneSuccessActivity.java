/*
 * Last screen of the phone-change flow, opened by ChangePhoneWithNewPhoneActivity once a change
 * succeeds. It shows the standard button style on its finish button, and pressing it just closes
 * this screen.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ChangePhoneController;

public class ChangePhoneSuccessActivity extends BaseActivity {

    private ChangePhoneController changePhoneController;

    private TextView mTvFinish;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_change_phone_success;
    }

    @Override
    protected void findView() {
        mTvFinish = findViewById(R.id.tv_finish);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("修改手机号码");
        mTvFinish.setBackground(Tools.getButtonBg());
        changePhoneController = new ChangePhoneController(this);
    }

    @Override
    protected void initListener() {
        // Closing here relies on the new-phone screen having already set RESULT_OK before it
        // opened this one.
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
