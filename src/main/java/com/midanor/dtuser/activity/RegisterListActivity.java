/*
 * Lets the user choose another way to register: one row opens ZwfwRegisterActivity, and the other
 * only shows an "开发中" toast.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtuser.R;

public class RegisterListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound to the rl_zwfw_register row, the one that opens ZwfwRegisterActivity.
     */
    private RelativeLayout mLlPhoneRegister;

    private RelativeLayout mLlFundRegister;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_register_list;
    }

    @Override
    protected void findView() {
        mLlPhoneRegister = (RelativeLayout) findViewById(R.id.rl_zwfw_register);
        mLlFundRegister = (RelativeLayout) findViewById(R.id.rl_bank_register);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("其他方式");
    }

    @Override
    protected void initListener() {
        mLlPhoneRegister.setOnClickListener(this);
        mLlFundRegister.setOnClickListener(this);
    }

    /**
     * Both rows share this listener, so clicks are dispatched by view id, and any other id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_zwfw_register) {
            turnToNextActivity(ZwfwRegisterActivity.class);
        } else if (id == R.id.rl_bank_register) {
            Tools.showToast("开发中");
        }
    }
}
