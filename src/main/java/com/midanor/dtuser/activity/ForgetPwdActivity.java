/*
 * First step of a password reset, by phone number and SMS code. getCaptcha validates the phone and
 * asks ForgotPwdController to send a code, passing the button view along. goToNext validates phone
 * and code and sends them as a FirstStepRegistration to verifyOfFirstStepForget. The public
 * turnToSetForgetPwdActivity then opens SetForgetPwdActivity with that registration's mobile and
 * captcha. One TextWatcher shared by both inputs shows the clear icon only while the phone is
 * non-empty and enables Next only when both fields are.
 */
package com.midanor.dtuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.FirstStepRegistration;
import com.midanor.dtdataengine.body.ForgotVerificationCode;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ForgotPwdController;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText mEtInputPhoneNumber;
    private EditText mEtInputVerification;
    private ImageView mIvClearPhone;
    private AppCompatButton mBtnGetVerification;
    private TextView mTvNext;
    private ForgotPwdController mForgotPwdController;


    @Override
    public int initLayout() {
        return R.layout.dtuser_activity_forget_pwd;
    }

    @Override
    protected void findView() {
        mEtInputPhoneNumber = (EditText) findViewById(R.id.et_input_phone_number);
        mEtInputVerification = (EditText) findViewById(R.id.et_input_verification);
        mIvClearPhone = (ImageView) findViewById(R.id.iv_clear_et);
        mBtnGetVerification = (AppCompatButton) findViewById(R.id.btn_get_verification);
        mTvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("手机验证");
        mForgotPwdController = new ForgotPwdController(this);
    }

    @Override
    protected void initListener() {

        mBtnGetVerification.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mEtInputPhoneNumber.addTextChangedListener(this);
        mEtInputVerification.addTextChangedListener(this);
        mIvClearPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. tv_protocol_content is not registered in initListener, so that
        // branch runs only if the listener is attached elsewhere.
        int id = v.getId();
        if (id == R.id.btn_get_verification) {
            getCaptcha();
        } else if (id == R.id.tv_protocol_content) {
            turnToNextActivity(UserAgreementActivity.class);
        } else if (id == R.id.tv_next) {
            goToNext();
        } else if (id == R.id.iv_clear_et) {
            // Clearing the Editable notifies the TextWatcher, so afterTextChanged hides the clear
            // icon and disables Next.
            mEtInputPhoneNumber.getText().clear();
        }
    }

    /**
     * Checks phone format before the code, and the first failure shows its toast and stops. Both
     * values are trimmed before the check and before they are sent.
     */
    private void goToNext() {
        final String phoneNum = mEtInputPhoneNumber.getText().toString().trim();
        final String verification = mEtInputVerification.getText().toString().trim();
        if (!RegExUtil.isPhoneNumber(phoneNum)) {
            Tools.showToast("请输入正确的手机号码");
            return;
        } else if (Tools.isEmpty(verification)) {
            Tools.showToast("请输入验证码");
            return;
        }
        final FirstStepRegistration registration =
                new FirstStepRegistration(phoneNum, verification);
        mForgotPwdController.verifyOfFirstStepForget(registration);
    }

    /**
     * The next screen receives the mobile and captcha under the keys "account" and "captcha", so
     * renaming them here breaks that screen's lookup.
     */
    public void turnToSetForgetPwdActivity(FirstStepRegistration registration) {
        final Intent intentToRegister = new Intent(this, SetForgetPwdActivity.class);
        intentToRegister.putExtra("account", registration.getMobile());
        intentToRegister.putExtra("captcha", registration.getCaptcha());
        startActivity(intentToRegister);
    }

    /**
     * An empty phone gets its own toast before the format check, so the user sees "enter a number"
     * rather than "wrong format".
     */
    private void getCaptcha() {
        final String phoneNum = mEtInputPhoneNumber.getText().toString().trim();
        if (Tools.isEmpty(phoneNum)) {
            Tools.showToast("请输入手机号码");
            return;
        } else if (!RegExUtil.isPhoneNumber(phoneNum)) {
            Tools.showToast("请输入正确的手机号码");
            return;
        }
        final ForgotVerificationCode body = new ForgotVerificationCode(phoneNum);
        mForgotPwdController.getForgotCaptcha(body, mBtnGetVerification);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-reads both fields whichever one changed. For example, phone "138" with an empty code
        // shows the clear icon but keeps Next disabled.
        final String phone = mEtInputPhoneNumber.getText().toString().trim();
        final String verification = mEtInputVerification.getText().toString().trim();
        if (Tools.isEmpty(phone)) {
            mIvClearPhone.setVisibility(View.GONE);
        } else {
            mIvClearPhone.setVisibility(View.VISIBLE);
        }
        if (!Tools.isEmpty(phone) && !Tools.isEmpty(verification)) {
            mTvNext.setEnabled(true);
        } else {
            mTvNext.setEnabled(false);
        }
    }
}
