/*
 * Verifies the user's gesture lock before a quick login. initView loads the saved pattern and the
 * persisted count of remaining attempts. The pattern view then calls onPatternStart and
 * onPatternComplete, and each completed pattern is checked against the saved one and routed
 * through updateStatus. A wrong pattern uses up one attempt, persists the new count and closes the
 * screen when none remain. A correct pattern restores the count and sends a quick-login request
 * through LoginController.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtidentify.SecuritySp;
import com.midanor.dtuser.controller.LoginController;
import com.yx.dtlogin.R;
import com.yx.dtlogin.gesture.widget.ACache;
import com.yx.dtlogin.gesture.widget.LockPatternUtil;
import com.yx.dtlogin.gesture.widget.LockPatternView;

import java.util.List;

/**
 * 功能：验证手势锁页面
 */

public class LoginVerifyGestureActivity extends BaseActivity implements LockPatternView.OnPatternListener {

    /**
     * Saved pattern bytes, read once in initView and compared with each drawn pattern in
     * onPatternComplete.
     */
    private byte[] mPwdPattern = null;
    private LockPatternView mLockPatternView;
    private TextView mTvTip;
    private TextView mTvLoginWithAccount;
    /**
     * Attempts left; after every wrong or correct pattern it is written back under
     * "PatternAuthTimes", so the count survives leaving this screen.
     */
    private int maxAuthTimes = 5;
    private static final int DEFAULT_AUTH_TIME = 5;
    private LoginController mLoginController;
    private static final Long DELAY_TIME = 600L;

    @Override
    protected int initLayout() {
        return R.layout.dtlogin_activity_verify_gesture;
    }

    @Override
    protected void findView() {
        mTvTip = findViewById(R.id.tv_tip);
        mLockPatternView = findViewById(R.id.pattern_lock_view);
        mTvLoginWithAccount = findViewById(R.id.tv_login_with_account);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        initDefaultTitle("登录");
        mLoginController = new LoginController(this);

        mTvLoginWithAccount.setVisibility(View.VISIBLE);
        // The cache key joins a fixed prefix with the gesture key from preferences, so the pattern
        // read is the one stored under that key. In the assignment that follows, a persisted count
        // of 0 is read as DEFAULT_AUTH_TIME, so after a lockout the next visit starts with 5
        // attempts again.
        mPwdPattern = ACache.get(this).getAsBinary("PatternPwd" + SharedPreferencesUtil.getGestureKey());
        //最大输入次数
        maxAuthTimes = SecuritySp.getInt("PatternAuthTimes", DEFAULT_AUTH_TIME) == 0 ? DEFAULT_AUTH_TIME : SecuritySp.getInt("PatternAuthTimes", DEFAULT_AUTH_TIME);

    }

    @Override
    protected void initListener() {
        mLockPatternView.setOnPatternListener(this);
        mTvLoginWithAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onPatternStart() {
        // Cancels any delayed clear left by an earlier wrong attempt, so it does not wipe the
        // pattern now being drawn.
        mLockPatternView.removePostClearPatternRunnable();
        mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    @Override
    public void onPatternComplete(List<LockPatternView.Cell> pattern) {
        if (LockPatternUtil.checkPattern(pattern, mPwdPattern)) {
            updateStatus(VerifyStatus.STATUS_CORRECT, pattern);
        } else {
            updateStatus(VerifyStatus.STATUS_ERROR, pattern);
        }
    }

    private void updateStatus(VerifyStatus status, List<LockPatternView.Cell> pattern) {
        switch (status) {
            case STATUS_DEFAULT:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                mTvTip.setTextColor(getResources().getColor(status.getColorId()));
                mTvTip.setText(getResources().getString(status.getStrId()));
                break;
            case STATUS_ERROR:
                // Example: with 2 attempts left, a wrong pattern leaves 1 and stores 1. The next
                // wrong one reaches 0, stores 0, shows the toast and closes the screen before the
                // tip is touched.
                maxAuthTimes--;
                mLockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The error pattern stays visible for DELAY_TIME before the view clears it.
                mLockPatternView.postClearPatternRunnable(DELAY_TIME);
                if (maxAuthTimes == 0) {
                    SecuritySp.putInt("PatternAuthTimes", 0);
                    Tools.showToast("请使用账号密码登录");
                    finish();
                    return;
                } else {
                    SecuritySp.putInt("PatternAuthTimes", maxAuthTimes);
                }
                mTvTip.setTextColor(getResources().getColor(status.getColorId()));
                // The error string is a format that receives the remaining attempt count.
                mTvTip.setText(String.format(getResources().getString(status.getStrId()), maxAuthTimes));
                break;
            case STATUS_CORRECT:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                // Success restores the full attempt budget before the login request is sent.
                SecuritySp.putInt("PatternAuthTimes", DEFAULT_AUTH_TIME);
                authLockPatternSuccess();
                break;
            default:

                break;
        }
    }

    /**
     * 验证用户的手势密码成功
     */
    private void authLockPatternSuccess() {
        String phone = SharedPreferencesUtil.getString("phone", "");
        DeviceUuidUtil util = new DeviceUuidUtil(this);
        UserLogin body = new UserLogin();
        body.setMobile(phone);
        body.setPhoneDeviceId(util.getUuid());
        body.setAliDeviceId(App.sDeviceId);
        body.setType(1);
        body.setLoginType(0);
        mLoginController.quickLogin(body);
    }
}
