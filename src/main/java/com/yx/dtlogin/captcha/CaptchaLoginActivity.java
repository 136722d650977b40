/*
 * Settings screen that turns SMS captcha login on or off. It reuses the face-login layout, loads
 * the saved sms_login flag into the checkbox, and writes every change straight back to that
 * preference. LoginManageActivity reads the same flag on resume to label its captcha row.
 */
package com.yx.dtlogin.captcha;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.yx.dtlogin.R;

public class CaptchaLoginActivity extends BaseActivity {
    
    private CheckBox mCbCaptcha;
    private TextView mTvWayName;
    private boolean mIsCaptchaOpen;
    private static final String TAG = "CaptchaLoginActivity";

    @Override
    protected int initLayout() {
        return R.layout.dtlogin_activity_face_login;
    }

    @Override
    protected void findView() {
        initDefaultTitle();
        mTvWayName = findViewById(R.id.tv_way_name);
        // The face-login layout's checkbox serves as the captcha switch.
        mCbCaptcha = findViewById(R.id.cb_open_face);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTitle("登录管理");
        mTvWayName.setText("验证码登录");
        mIsCaptchaOpen = SharedPreferencesUtil.getUserLoginChoice("sms_login");
        Log.e(TAG, "open captcha?   "+mIsCaptchaOpen );
        // If the listener is attached later, in initListener, setting the initial state here saves
        // nothing.
        mCbCaptcha.setChecked(mIsCaptchaOpen);
    }

    @Override
    protected void initListener() {
        mCbCaptcha.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "captcha checked?   "+isChecked );
                // Every toggle is saved at once, with no confirmation. The list screen picks up
                // the new value on its next resume.
                SharedPreferencesUtil.saveUserLoginChoice("sms_login",isChecked);
            }
        });
    }
}
