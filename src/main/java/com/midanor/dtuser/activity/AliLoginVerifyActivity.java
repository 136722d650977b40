/*
 * Binds the openId received in the launching intent to a mobile number, verified with an SMS
 * captcha. initView reads the openId and channel extras and creates the controller. initListener
 * wires both clickable views and puts the same text watcher on both input fields. Each edit
 * re-checks whether the commit view may be enabled. The get-captcha click and the commit click
 * each validate the phone number before handing work to the controller; the commit also adds the
 * captcha, two device identifiers and the openId to an AliBindLogin body.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.AliBindLogin;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.AliLoginVerifyController;

/**
 * @Description: 阿里登录手机号码验证界面
 */
public class AliLoginVerifyActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private TextView mTvTip;
    private EditText mEtInputPhone;
    private EditText mEtInputCaptcha;
    private AppCompatButton mBtnGetCaptcha;
    private TextView mTvCommit;
    private AliLoginVerifyController mAliLoginVerifyController;
    /**
     * openId and channel are set only when the intent carries extras; otherwise they stay null and
     * are passed on as null in the bind request.
     */
    private String openId;
    private String channel;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_ali_login_verify;
    }

    @Override
    protected void findView() {
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mEtInputPhone = (EditText) findViewById(R.id.et_input_phone);
        mEtInputCaptcha = (EditText) findViewById(R.id.et_input_verification);
        mBtnGetCaptcha = (AppCompatButton) findViewById(R.id.btn_get_verification);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("手机号码验证");
        // Extras are read here, once, so every later commit reuses the same openId and channel.
        getIntentData();
        mAliLoginVerifyController = new AliLoginVerifyController(this);
    }

    @Override
    protected void initListener() {
        mBtnGetCaptcha.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        // Both fields report to this activity, so an edit in either one re-runs afterTextChanged
        // for the pair.
        mEtInputPhone.addTextChangedListener(this);
        mEtInputCaptcha.addTextChangedListener(this);
    }

    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            openId = bundle.getString("openId");
            channel = bundle.getString("channel");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_get_verification) {
            // 获取验证码
            String phoneNumber = mEtInputPhone.getText().toString().trim();
            // The emptiness check comes first, so a blank field gets the "enter a number" toast
            // rather than the "invalid number" one.
            if (!Tools.isEmpty(phoneNumber)) {
                if (RegExUtil.isPhoneNumber(phoneNumber)) {
                    // The controller receives the trimmed number together with the button itself.
                    mAliLoginVerifyController.getAliVerifyCaptcha(phoneNumber, mBtnGetCaptcha);
                } else {
                    Tools.showToast("请输入正确的手机号码");
                }
            } else {
                Tools.showToast("请输入手机号码");
            }
        } else if (id == R.id.tv_commit) {
            // 支付宝用户绑定登录
            aliBindLogin();
        }
    }

    /**
     * 支付宝用户绑定登录
     */
    private void aliBindLogin() {
        String phoneNumber = mEtInputPhone.getText().toString().trim();
        String captcha = mEtInputCaptcha.getText().toString().trim();
        // Both fields must be non-empty before the phone format is checked; the captcha content is
        // never validated here.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(captcha)) {
            if (RegExUtil.isPhoneNumber(phoneNumber)) {
                DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(this);
                AliBindLogin aliBindLogin = new AliBindLogin();
                aliBindLogin.setMobile(phoneNumber);
                aliBindLogin.setCaptcha(captcha);
                // Two device identifiers are sent: the application-wide static App.sDeviceId and a
                // UUID that DeviceUuidUtil derives for this context.
                aliBindLogin.setAliDeviceId(App.sDeviceId);
                aliBindLogin.setPhoneDeviceId(deviceUuidUtil.getUuid());
                aliBindLogin.setOpenId(openId);
                // channel travels as a separate argument, not inside the AliBindLogin body.
                mAliLoginVerifyController.aliBindLogin(aliBindLogin, channel);
            } else {
                Tools.showToast("请输入正确的手机号码");
            }

        } else {
            Tools.showToast("您输入的内容不能为空");
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String phoneNumber = mEtInputPhone.getText().toString().trim();
        String captcha = mEtInputCaptcha.getText().toString().trim();
        // Both values are trimmed first, so whitespace-only input keeps commit disabled. For
        // example, a valid phone number with a captcha of "  " still disables it.
        if (!Tools.isEmpty(captcha) && !Tools.isEmpty(phoneNumber)) {
            mTvCommit.setEnabled(true);
        } else {
            // Until the first edit, the commit view keeps whatever enabled state the layout gives
            // it.
            mTvCommit.setEnabled(false);
        }
    }
}
