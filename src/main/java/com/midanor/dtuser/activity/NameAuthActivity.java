/*
 * Collects a name and an ID number, validates them and sends an identity authentication request
 * through AuthIdentityController. The title and from extras read in initView travel with the
 * request. In handleGoto, title decides the next step: finish with a toast, request a bank
 * authentication URL, or open SkipNameAuthActivity with the same extras. Both input fields share
 * one TextWatcher, which keeps the clear icon and the next button in step with their contents.
 */
package com.midanor.dtuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.AuthIdentityController;

/**
 * 姓名身份认证
 */
@Router("NameAuthActivity")
public class NameAuthActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText mEtInputName;
    private EditText mEtInputId;
    private ImageView mIvClearEt;
    private TextView mTvNext;
    private AuthIdentityController mAuthIdentityController;
    private String title;
    private String from;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_name_auth;
    }

    @Override
    protected void findView() {

        mEtInputName = findViewById(R.id.et_input_name);
        mEtInputId = findViewById(R.id.et_input_id);
        mIvClearEt = findViewById(R.id.iv_clear_et);
        mTvNext = findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Either extra may be absent and stay null; title is also what handleGoto compares
            // against.
            title = getIntent().getStringExtra("title");
            from = getIntent().getStringExtra("from");
        }

        initDefaultTitle(title);
        mAuthIdentityController = new AuthIdentityController(this);


    }

    @Override
    protected void initListener() {
        mEtInputName.addTextChangedListener(this);
        mEtInputId.addTextChangedListener(this);
        mIvClearEt.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_clear_et) {
            // The clear icon empties only the ID field.
            mEtInputId.getText().clear();
        } else if (id == R.id.tv_next) {
            goToNext();
        }
    }

    private void goToNext() {
        // Returns early when Tools reports a fast double click, so quick repeated taps send one
        // request.
        if (Tools.isFastDoubleClick()) {
            return;
        }

        String name = mEtInputName.getText().toString().trim();
        String idNumber = mEtInputId.getText().toString().trim();
        // Checks run in order: name, then an empty ID, then ID format. The first failure shows its
        // toast and stops.
        if (Tools.isEmpty(name)) {
            Tools.showToast("请输入您的姓名");
            return;
        } else if (Tools.isEmpty(idNumber)) {
            Tools.showToast("请输入身份证号码");
            return;
        } else if (!RegExUtil.isIdentity(idNumber)) {
            Tools.showToast("请输入正确的身份证号码");
            return;
        }

        // The body carries the ID number, the name, channel "19" and the access token saved in
        // preferences, which is empty when none is stored.
        String token = SharedPreferencesUtil.getString("access_token", "");
        AuthBody body = new AuthBody();
        body.setIdCode(idNumber);
        body.setName(name);
        body.setAuthChannelId("19");
        body.setToken(token);
        mAuthIdentityController.authIdentity3(body, from);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Both fields are reread on every change, whichever one fired it. Trimming means
        // whitespace-only input counts as empty and keeps the button disabled.
        String name = mEtInputName.getText().toString().trim();
        String idNumber = mEtInputId.getText().toString().trim();

        if (Tools.isEmpty(idNumber)) {
            mIvClearEt.setVisibility(View.GONE);
        } else {
            mIvClearEt.setVisibility(View.VISIBLE);
        }
        //设置下一步按钮是否可以点击
        if (Tools.isEmpty(name) || Tools.isEmpty(idNumber)) {
            mTvNext.setEnabled(false);
        } else {
            mTvNext.setEnabled(true);
        }
    }

    //处理跳转下一个页面
    public void handleGoto() {

        // Exact string comparison against the title extra; any other title, including null, takes
        // the last branch.
        if (TextUtils.equals(title, "身份证信息认证")) {
            Tools.showToast("认证成功");
            finish();
        } else if (TextUtils.equals(title, "建行银行卡认证")) {
            /**
             * 获取银行认证的url
             */
            mAuthIdentityController.getBankAuthUrl();
        } else {
            // The extras are forwarded so the next screen keeps the same title and origin, and
            // this screen closes.
            Intent intent = new Intent(this, SkipNameAuthActivity.class);
            intent.putExtra("isFromName", true);
            intent.putExtra("title", title);
            intent.putExtra("from", from);
            startActivity(intent);
            finish();
        }

    }

}
