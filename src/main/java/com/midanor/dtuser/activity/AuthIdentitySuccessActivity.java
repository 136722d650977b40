/*
 * Activity built on BaseActivity with five view fields, an ImageView and four TextViews. Its
 * layout id, view lookup, view setup and listener wiring are all native overrides. Three companion
 * click listener classes each hold a reference back to one instance of it.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.j2c.enhance.SoLoad1337414219;

//个人-认证身份-认证成功
public class AuthIdentitySuccessActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvBack;
    private TextView tvFinish;
    private TextView tvPass;

    static {
        // Runs once, when the class is first initialized, so it comes before any instance is
        // created and before any native method here is called.
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", AuthIdentitySuccessActivity.class);
    }

    @Override
    protected native void findView();

    @Override
    public native int initLayout();

    @Override
    protected native void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected native void initListener();
}
