/*
 * Lets a user who forgot the gesture reset it with an SMS code. The full stored phone number goes
 * to ForgetGestureController, which requests and checks the code, while the screen shows only the
 * masked number. The controller is built with this activity, and the public methods startCountDown
 * and turnToSetGestureActivity are not called within this class. After a successful check the user
 * lands in CreateGestureActivity in PATTERN_SET mode.
 */
package com.yx.dtlogin.gesture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.yx.dtlogin.R;
import com.yx.dtlogin.gesture.controller.ForgetGestureController;
import com.yx.dtlogin.utils.CountDownTimerUtils;

public class ForgetGestureWithCaptchaActivity extends BaseActivity {

    private TextView mTvPhone;
    private EditText mEtInputCaptcha;
    private TextView mTvGetCaptcha;
    private TextView mTvNext;

    private ForgetGestureController mForgetGestureController;

    /**
     * Full number from preferences, sent to the controller; the screen shows only secret_phone.
     */
    private String mPhone;
    /**
     * Null until the first countdown starts; onDestroy cancels it only if set.
     */
    private CountDownTimerUtils mCountDownTimerUtils;


    @Override
    protected int initLayout() {
        return R.layout.dtlogin_activity_forget_gesture_with_captcha;
    }

    @Override
    protected void findView() {
        mTvPhone = (TextView) findViewById(R.id.tv_secret_phone);
        mEtInputCaptcha = (EditText) findViewById(R.id.et_input_captcha);
        mTvGetCaptcha = (TextView) findViewById(R.id.tv_get_captcha);
        mTvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("获取验证码");

        initTheme();

        mForgetGestureController = new ForgetGestureController(this);

        mPhone = SharedPreferencesUtil.getString("phone", "");
        String secretPhone = SharedPreferencesUtil.getString("secret_phone", "");
        mTvPhone.setText("短信验证码将发送至您" + secretPhone + "的手机上");
    }

    @Override
    protected void initListener() {
        mTvGetCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mForgetGestureController.getCaptcha(mPhone);
            }
        });

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so leading or trailing spaces never reach verification.
                String captcha = mEtInputCaptcha.getText().toString().trim();
                mForgetGestureController.verifyCaptcha(mPhone, captcha);
            }
        });

        mEtInputCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: Next is enabled only while the trimmed input is
                // non-empty, so a field of only spaces keeps it disabled.
                if (Tools.isEmpty(mEtInputCaptcha.getText().toString().trim())) {
                    mTvNext.setEnabled(false);
                } else {
                    mTvNext.setEnabled(true);
                }
            }
        });
    }

    private void initTheme() {
        mTvNext.setBackground(Tools.getButtonBg());
    }

    public void startCountDown() {
        String finishColor = "#0877F0";
        String tickColor = "#666666";
        // Counts 60 * 1000 down in steps of 1000, which gives 60 ticks that drive mTvGetCaptcha's
        // text; the finished text and colour below offer a resend.
        mCountDownTimerUtils = new CountDownTimerUtils(mTvGetCaptcha, 60 * 1000L, 1000L);
        mCountDownTimerUtils.setTickText("s后重新发送");
        mCountDownTimerUtils.setFinishedTextColor(finishColor);
        mCountDownTimerUtils.setFinishedText("重新发送");
        mCountDownTimerUtils.setTickTextColor(tickColor);

        mCountDownTimerUtils.start();
        // Turns the button grey while the countdown runs; the colour for when it ends is the
        // finished colour configured above.
        mTvGetCaptcha.setTextColor(getResources().getColor(R.color.grey_666));
    }

    /**
     * PATTERN_SET fills the PAGE extra that CreateGestureActivity requires. finish removes this
     * screen, so back does not return to it.
     */
    public void turnToSetGestureActivity() {
        Intent intent = new Intent(this, CreateGestureActivity.class);
        intent.putExtra(CreateGestureActivity.PAGE, CreateGestureActivity.PATTERN_SET);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so it stops updating mTvGetCaptcha after the activity is gone; the
        // field is null if no countdown ever started.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }
}
