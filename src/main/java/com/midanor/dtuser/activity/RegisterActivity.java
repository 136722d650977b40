/*
 * Runs phone verification: the user enters a phone number and SMS code, agrees to the protocol,
 * and RegisterController checks them. A non-empty "data" extra is taken as an openId and switches
 * the screen into Ali quick-login binding. In that mode both the captcha request and the final
 * step change to the binding calls. The Next button is enabled only while phone and code are
 * non-empty after trimming and the protocol box is checked. The verification button's countdown is
 * started through updateUI and cancelled in onDestroy.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.CountDownTimerUtils;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.AliBindLogin;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.RegisterController;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private static String TAG = "Register";

    private RegisterController mRegisterController;

    private EditText mEtPhone;
    private ImageView mIvClearPhone;
    private EditText mEtVerification;
    private AppCompatButton mBtnVerification;
    private CheckBox mCbProtocol;
    private TextView mTvAgreement;
    private TextView mTvPrivacyAgreement;
    private TextView mTvNext;
    private CountDownTimerUtils countDownTimerUtils;

    /**
     * True when an openId arrived. It selects the Ali calls in getCaptcha and turnNext.
     */
    private boolean isAliQuickLogin;
    private String openId;

    @Override
    public int initLayout() {
        return R.layout.dtuser_activity_register;
    }

    @Override
    protected void findView() {
        if (getIntent() != null) {
            openId = getIntent().getStringExtra("data");
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing intent or a missing extra keeps
        // the normal flow.
        isAliQuickLogin = !TextUtils.isEmpty(openId);

        mEtPhone = (EditText) findViewById(R.id.et_input_phone_number);
        mIvClearPhone = (ImageView) findViewById(R.id.iv_clear_et);
        mEtVerification = (EditText) findViewById(R.id.et_input_verification);
        mBtnVerification = (AppCompatButton) findViewById(R.id.btn_get_verification);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_agree_protocol);
        mTvAgreement = (TextView) findViewById(R.id.tv_protocol_content);
        mTvPrivacyAgreement = (TextView) findViewById(R.id.tv_privacy_content);
        mTvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Runs 60000 ms with 1000 ms ticks, so the verification button counts down through 60
        // ticks.
        countDownTimerUtils = new CountDownTimerUtils(mBtnVerification, 60000, 1000);
        mRegisterController = new RegisterController(this);
        initDefaultTitle("手机验证");
        // Stays disabled until afterTextChanged or the checkbox listener finds all three
        // conditions met.
        mTvNext.setEnabled(false);
    }

    @Override
    protected void initListener() {
        mTvNext.setOnClickListener(this);
        mIvClearPhone.setOnClickListener(this);
        mBtnVerification.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);
        mTvPrivacyAgreement.setOnClickListener(this);

        mEtPhone.addTextChangedListener(this);
        mEtVerification.addTextChangedListener(this);
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Applies the same rule as afterTextChanged. Toggling the checkbox does not fire
                // the text watcher, so the button state has to be recomputed here as well.
                if (isChecked && !Tools.isEmpty(mEtPhone.getText().toString().trim()) && !Tools.isEmpty(mEtVerification.getText().toString().trim())) {
                    mTvNext.setEnabled(true);
                } else {
                    mTvNext.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_protocol_content) {
            turnToNextActivity(UserAgreementActivity.class);
        } else if (id == R.id.btn_get_verification) {
            getCaptcha();
        } else if (id == R.id.tv_next) {
            turnNext();
        } else if (id == R.id.iv_clear_et) {
            mEtPhone.getText().clear();
        } else if (id == R.id.tv_privacy_content) {
            // Sets the page title on OpenUrlUtil's static field before openUrl is called.
            OpenUrlUtil.mTitle = "隐私政策";
            OpenUrlUtil.openUrl(this, GlobalConstant.PRIVACY_AGREEMENT_URL, false);
        }
    }

    /**
     * An empty number and an invalid number show different toasts. Only a number that passes
     * RegExUtil.isPhoneNumber is sent: to the Ali captcha call in binding mode, otherwise to the
     * plain verification request.
     */
    private void getCaptcha() {
        if (Tools.isEmpty(mEtPhone.getText().toString().trim())) {
            Tools.showToast("请输入手机号码");
        } else {
            if (RegExUtil.isPhoneNumber(mEtPhone.getText().toString().trim())) {
                if (isAliQuickLogin) {
                    mRegisterController.getAliVerifyCaptcha(mEtPhone.getText().toString().trim());
                } else {
                    mRegisterController.getVerificationCode(mEtPhone.getText().toString().trim());
                }
            } else {
                Tools.showToast("请输入正确的手机号码");
            }
        }
    }

    /**
     * Rechecks the phone format here, because enabling Next only tests for non-empty text. For
     * example, "123" plus any code enables Next, but it ends in a toast here.
     */
    private void turnNext() {
        if (RegExUtil.isPhoneNumber(mEtPhone.getText().toString().trim())) {
            if (Tools.isEmpty(mEtVerification.getText().toString().trim())) {
                Tools.showToast("请输入正确的手机号码");
            } else {
                if (isAliQuickLogin) {
                    // Builds the bind request from the local device UUID, App.sDeviceId, the
                    // openId from the intent, and the trimmed phone and code.
                    AliBindLogin aliBindLogin = new AliBindLogin();
                    aliBindLogin.setPhoneDeviceId(new DeviceUuidUtil(this).getUuid());
                    aliBindLogin.setAliDeviceId(App.sDeviceId);
                    aliBindLogin.setOpenId(openId);
                    aliBindLogin.setMobile(mEtPhone.getText().toString().trim());
                    aliBindLogin.setCaptcha(mEtVerification.getText().toString().trim());
                    mRegisterController.aliBindLogin(aliBindLogin);
                } else {
                    mRegisterController.verifyVerificationCode(mEtPhone.getText().toString().trim(), mEtVerification.getText().toString().trim());
                }
            }
        } else {
            Tools.showToast("请输入正确的手机号码");
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads both fields on every change, since the phone and code inputs share this watcher
        // and the Editable argument does not say which one changed.
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtVerification.getText().toString().trim();
        if (Tools.isEmpty(phone)) {
            mIvClearPhone.setVisibility(View.GONE);
        } else {
            mIvClearPhone.setVisibility(View.VISIBLE);
        }

        if (Tools.isEmpty(phone) || Tools.isEmpty(code) || !mCbProtocol.isChecked()) {
            mTvNext.setEnabled(false);
        } else {
            mTvNext.setEnabled(true);
        }
    }

    /**
     * Public so callers outside this screen can start the countdown. It does nothing if initView
     * has not created the timer yet.
     */
    public void updateUI() {
        if (countDownTimerUtils != null) {
            countDownTimerUtils.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown so it no longer updates the button after the screen is destroyed.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
    }
}
