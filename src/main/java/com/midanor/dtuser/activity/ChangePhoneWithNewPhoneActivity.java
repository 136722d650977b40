/*
 * Lets the user enter a new phone number, request a verification code for it and submit the
 * change. The old number comes from the launching intent's extras under oldPhone. getCaptcha and
 * changePhone check the number's format with RegExUtil before passing it to the controller.
 * startCountDown and changeSuccess are public so those requests' results can start the resend
 * countdown and open the success screen. changeSuccess sets RESULT_OK first, which lets
 * ChangePhoneActivity close itself.
 */
package com.midanor.dtuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ChangePhoneController;
import com.yx.dtlogin.utils.CountDownTimerUtils;

public class ChangePhoneWithNewPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText mEtInputPhone;
    private TextView mTvGetCaptcha;
    private EditText mEtInputCaptcha;
    private TextView mTvConfirm;
    private ChangePhoneController mChangePhoneController;

    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Stays null when the launching intent carries no extras.
     */
    private String oldPhone;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_change_phone;
    }

    @Override
    protected void findView() {
        mEtInputPhone = findViewById(R.id.et_input_new_phone);
        mTvGetCaptcha = findViewById(R.id.tv_get_captcha);
        mEtInputCaptcha = findViewById(R.id.et_input_captcha);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("修改手机号码");
        mTvConfirm.setBackground(Tools.getButtonBg());
        mChangePhoneController = new ChangePhoneController(this);
        getOldPhone();
    }

    @Override
    protected void initListener() {
        mTvGetCaptcha.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mEtInputPhone.addTextChangedListener(this);
        mEtInputCaptcha.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_confirm) {
            changePhone();
        } else if (viewId == R.id.tv_get_captcha) {
            getCaptcha();
        }
    }

    /**
     * 获取旧手机号码
     */
    private void getOldPhone() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Intent it = getIntent();
            Bundle bundle = it.getExtras();
            oldPhone = bundle.getString("oldPhone");
        }
    }

    /**
     * 获取验证码
     */
    private void getCaptcha() {
        String phone = mEtInputPhone.getText().toString().trim();
        // Empty input is checked before the format so it gets its own prompt.
        if (Tools.isEmpty(phone)) {
            Tools.showToast("请输入手机号码");
            return;
        }
        if (RegExUtil.isPhoneNumber(phone)) {
            mChangePhoneController.getCaptcha(phone);
        } else {
            Tools.showToast("请输入正确格式的手机号码");
        }
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Runs 60,000 ms with 1,000 ms ticks, so the captcha button counts down 60 steps; each
        // call replaces the timer held in this field.
        mCountDownTimerUtils = new CountDownTimerUtils(mTvGetCaptcha, 60*1000, 1000);
        mCountDownTimerUtils.setTickText("s后重新发送");
        mCountDownTimerUtils.setFinishedTextColor("#0877F0");
        mCountDownTimerUtils.setFinishedText("重新发送");
        mCountDownTimerUtils.setTickTextColor("#666666");
        mCountDownTimerUtils.start();
        // Greys the button text right after the timer starts.
        mTvGetCaptcha.setTextColor(getResources().getColor(com.yx.dtlogin.R.color.grey_666));
    }

    /**
     * 更换手机号码
     */
    private void changePhone() {
        String newPhone = mEtInputPhone.getText().toString().trim();
        String captcha = mEtInputCaptcha.getText().toString().trim();
        // Only the number's format is checked here; afterTextChanged disables Confirm whenever the
        // phone or captcha field is empty.
        if (!RegExUtil.isPhoneNumber(newPhone)) {
            Tools.showToast("请输入正确格式的手机号码");
            return;
        }
        mChangePhoneController.changePhone(oldPhone,newPhone,captcha);
    }

    /**
     * 修改成功
     */
    public void changeSuccess() {
        // RESULT_OK is set before the success screen opens so that, once this activity finishes,
        // ChangePhoneActivity receives it and finishes too.
        setResult(RESULT_OK);
        turnToActivity(ChangePhoneSuccessActivity.class);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Either field's edit re-evaluates both, so Confirm is enabled only while both trimmed
        // values are non-empty.
        String phone = mEtInputPhone.getText().toString().trim();
        String code = mEtInputCaptcha.getText().toString().trim();
        if (Tools.isEmpty(phone) || Tools.isEmpty(code)) {
            mTvConfirm.setEnabled(false);
        } else {
            mTvConfirm.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }
}
