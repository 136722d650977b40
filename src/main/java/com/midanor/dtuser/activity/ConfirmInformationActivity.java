/*
 * Confirms a user's details before registering with a third-party account. It shows the name and
 * ID number from the launching Intent and prefills the phone number. The user can request an SMS
 * code for that phone, then submit phone, code and password to
 * ConnectedRegisterController.registerByThirdAccount along with the Intent's label. One
 * TextWatcher shared by all three inputs keeps the apply button enabled only while all three
 * trimmed fields are non-empty. onStop cancels the controller's work, so the controller must be
 * created in initView before the activity can stop.
 */
package com.midanor.dtuser.activity;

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
import com.midanor.dtuser.controller.ConnectedRegisterController;

public class ConfirmInformationActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Read from the "label" extra and passed as the first argument of registerByThirdAccount; it
     * stays null if the Intent has no such extra.
     */
    private String mLabel;
    private String mUserName;
    private String mRealName;
    private String mIdNum;
    private String mPhone;
    private TextView mTvName;
    private TextView mTvIdNum;
    private EditText mEtInputPhone;
    private EditText mEtInputCaptcha;
    private EditText mEtInputPwd;
    private TextView mTvGetCaptcha;
    private TextView mTvApply;
    /**
     * Created in initView; getCaptcha, turnApply, turnToSetPwdActivity and onStop all dereference
     * it without a null check.
     */
    private ConnectedRegisterController mConnectedRegisterController;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_confirm_information;
    }

    @Override
    protected void findView() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvIdNum = (TextView) findViewById(R.id.tv_id_num);
        mEtInputPhone = (EditText) findViewById(R.id.et_input_zwfw_account);
        mEtInputCaptcha = (EditText) findViewById(R.id.et_input_code);
        mEtInputPwd = (EditText) findViewById(R.id.et_input_pwd);
        mTvGetCaptcha = (TextView) findViewById(R.id.tv_get_code);
        mTvApply = (TextView) findViewById(R.id.tv_apply);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("朝阳市公安局 综合服务平台");
        // getIntentData writes into mTvName, mTvIdNum and mEtInputPhone, so findView must have
        // bound them before initView runs.
        getIntentData();
        mConnectedRegisterController = new ConnectedRegisterController(this);
    }

    @Override
    protected void initListener() {
        mTvGetCaptcha.setOnClickListener(this);
        mTvApply.setOnClickListener(this);
        mEtInputPhone.addTextChangedListener(this);
        mEtInputCaptcha.addTextChangedListener(this);
        mEtInputPwd.addTextChangedListener(this);
    }

    /**
     * With no Intent the method returns before touching any field, leaving mLabel null and the
     * views showing their layout text; a missing extra likewise yields null.
     */
    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        mLabel = getIntent().getStringExtra("label");
        mUserName = getIntent().getStringExtra("userName");
        mRealName = getIntent().getStringExtra("realName");
        mIdNum = getIntent().getStringExtra("idNum");
        mPhone = getIntent().getStringExtra("phone");
        mTvName.setText(mRealName);
        mTvIdNum.setText(mIdNum);
        mEtInputPhone.setText(mPhone);
    }

    @Override
    public void onClick(View v) {
        // Only tv_get_code and tv_apply are given this listener, so any other id falls through
        // silently.
        int id = v.getId();
        if (id == R.id.tv_get_code) {
            getCaptcha();
        } else if (id == R.id.tv_apply) {
            turnApply();
        }
    }

    /**
     * Checks the trimmed phone in two stages, first for emptiness and then for format, and shows a
     * different toast for each. Only a phone that passes both is sent for a code, together with
     * the button view itself.
     */
    private void getCaptcha() {
        if (Tools.isEmpty(mEtInputPhone.getText().toString().trim())) {
            Tools.showToast("请输入手机号码");
            return;
        } else if (!RegExUtil.isPhoneNumber(mEtInputPhone.getText().toString().trim())) {
            Tools.showToast("请输入正确的手机号码");
            return;
        }
        mConnectedRegisterController.getVerificationCode(mEtInputPhone.getText().toString().
                trim(), mTvGetCaptcha);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calls super first, then cancels the controller's outstanding work each time the activity
        // leaves the foreground.
        mConnectedRegisterController.onCancel();
    }

    /**
     * Checks phone format, then code, then password; the first failure shows its toast and stops.
     * Only when all pass are the trimmed values sent, with the same password given for both of the
     * last two parameters.
     */
    private void turnApply() {

        if (!RegExUtil.isPhoneNumber(mEtInputPhone.getText().toString().trim())) {
            Tools.showToast("请输入正确的手机号码");
            return;
        } else if (Tools.isEmpty(mEtInputCaptcha.getText().toString().trim())) {
            Tools.showToast("请输入验证码");
            return;
        } else if (Tools.isEmpty(mEtInputPwd.getText().toString().trim())) {
            Tools.showToast("请输入密码");
            return;
        }
        final String phoneText = mEtInputPhone.getText().toString().trim();
        final String captchaText = mEtInputCaptcha.getText().toString().trim();
        final String pwdText = mEtInputPwd.getText().toString().trim();
        mConnectedRegisterController.registerByThirdAccount(mLabel, phoneText, captchaText, pwdText, pwdText);
    }

    /**
     * Sends the same registration request as turnApply but performs none of its field checks.
     */
    public void turnToSetPwdActivity() {
        final String phoneText = mEtInputPhone.getText().toString().trim();
        final String captchaText = mEtInputCaptcha.getText().toString().trim();
        final String pwdText = mEtInputPwd.getText().toString().trim();
        mConnectedRegisterController.registerByThirdAccount(mLabel, phoneText, captchaText, pwdText, pwdText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        final String phoneNum = mEtInputPhone.getText().toString().trim();
        final String captcha = mEtInputCaptcha.getText().toString().trim();
        final String pwd = mEtInputPwd.getText().toString().trim();
        if (!Tools.isEmpty(phoneNum) && !Tools.isEmpty(captcha) && !Tools.isEmpty(pwd)) {
            mTvApply.setEnabled(true);
        } else {
            mTvApply.setEnabled(false);
        }
    }
}
