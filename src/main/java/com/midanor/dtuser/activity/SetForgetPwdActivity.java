/*
 * Sets a new password in the forgot-password flow, using the account and captcha passed in by the
 * previous screen. Two space-filtered password fields each have a show/hide toggle, and the
 * Complete button is enabled only while both are non-empty. setPwd reads both fields and hands a
 * ResetPwd request to ForgotPwdController.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.ResetPwd;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ForgotPwdController;

public class SetForgetPwdActivity extends BaseActivity implements View.OnClickListener,TextWatcher{

    private EditText mEtConfirmPwd;
    private ImageView mIvConfirmPwd;
    private EditText mEtInputPwd;
    private ImageView mIvShowPwd;
    private TextView mTvComplete;

    /**
     * Taken from the intent extras "account" and "captcha"; both stay null when no extras are
     * present.
     */
    private String account;
    private String captcha;
    private ForgotPwdController mForgotPwdController;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_set_forget_pwd;
    }

    @Override
    protected void findView() {
        mEtConfirmPwd = (EditText) findViewById(R.id.et_set_first_password);
        mIvConfirmPwd = (ImageView) findViewById(R.id.iv_show_first_password);
        mEtInputPwd = (EditText) findViewById(R.id.et_set_new_password);
        mIvShowPwd = (ImageView) findViewById(R.id.iv_show_new_password);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("设置密码");
        mEtInputPwd.setSelected(false);
        mEtConfirmPwd.setSelected(false);
        mTvComplete.setEnabled(false);
        //设置输入框不能为空格
        mEtInputPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        mEtConfirmPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});

        getIntentData();
        mForgotPwdController = new ForgotPwdController(this);
    }

    @Override
    protected void initListener() {
        mIvShowPwd.setOnClickListener(this);
        mIvConfirmPwd.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);

        mEtInputPwd.addTextChangedListener(this);
        mEtConfirmPwd.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 129: 隐藏密码文本，145: 显示密码文本
        if (id == R.id.iv_show_new_password) {
            // The type is chosen from the state before the flip: an icon that was selected hides
            // the text, and one that was unselected shows it.
            int inputType = mIvShowPwd.isSelected() ? 129 : 145;
            mEtInputPwd.setInputType(inputType);
            mIvShowPwd.setSelected(!mIvShowPwd.isSelected());
        } else if (id == R.id.iv_show_first_password) {
            int inputType = mIvConfirmPwd.isSelected() ? 129 : 145;
            mEtConfirmPwd.setInputType(inputType);
            mIvConfirmPwd.setSelected(!mIvConfirmPwd.isSelected());
        } else if (id == R.id.tv_complete) {
            setPwd();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String firstPwd = mEtInputPwd.getText().toString().trim();
        String secondPwd = mEtConfirmPwd.getText().toString().trim();
        // Both fields must be non-empty after trimming; whether the two values match is not
        // checked here.
        if (!Tools.isEmpty(firstPwd) && !Tools.isEmpty(secondPwd)) {
            mTvComplete.setEnabled(true);
        } else {
            mTvComplete.setEnabled(false);
        }
    }

    private void getIntentData() {
        if (getIntent() == null) return;

        account = getIntent().getStringExtra("account");
        captcha = getIntent().getStringExtra("captcha");
    }

    /**
     * mEtInputPwd is sent as passwd and mEtConfirmPwd as passwdConfirm, and the account from the
     * intent goes in the mobile field.
     */
    private void setPwd() {
        String firstPwd = mEtInputPwd.getText().toString().trim();
        String secondPwd = mEtConfirmPwd.getText().toString().trim();
        ResetPwd resetPwd = new ResetPwd();
        resetPwd.setMobile(account);
        resetPwd.setPasswd(firstPwd);
        resetPwd.setPasswdConfirm(secondPwd);
        resetPwd.setCaptcha(captcha);
        mForgotPwdController.resetPwd(resetPwd);
    }
}
