/*
 * Collects a name and ID number and starts Alipay real-person certification through
 * ZhiMaAuthController. initView requests the user info; setUserInfo fills and locks any fields the
 * account already has, and afterTextChanged enables the auth button once every remaining field is
 * non-empty. onClick checks the ID number and sends it with the name, a return URI and the stored
 * access token. initBizNo keeps the returned business number, and when an Intent with a data URI
 * reaches this instance, onNewIntent sends that number with the same name and ID to sync the
 * certification result.
 */
package com.midanor.dtuser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.ZhiMaAuthInfo;
import com.midanor.dtdataengine.body.ZhiMaAuth;
import com.midanor.dtdataengine.body.ZhiMaParam;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ZhiMaAuthController;

public class ZhiMaAuthActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText mEtName;
    private EditText mEtIdNumber;
    private TextView mTvAuth;
    private boolean mHasId;
    private boolean mHasName;
    /**
     * Values actually submitted; for locked fields they hold the original values from setUserInfo,
     * not the text shown on screen.
     */
    private String mName = "";
    private String mIdNumber = "";
    private String mUserId;
    private String mUserName;
    private ZhiMaAuthController mZhiMaAuthController;
    private String mBizNo;
    private String mType;

    public static void startActivity(Context context, boolean isAuthed) {
        Intent intent = new Intent(context, ZhiMaAuthActivity.class);
        intent.putExtra("isIdAuthed", isAuthed);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.dtuser_acitivity_zhima_auth;
    }

    @Override
    protected void findView() {
        mEtName = (EditText) findViewById(R.id.et_user_name);
        mEtIdNumber = (EditText) findViewById(R.id.et_user_identity);
        mTvAuth = (TextView) findViewById(R.id.tv_auth);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("支付宝实人认证");
        mZhiMaAuthController = new ZhiMaAuthController(this);
        mZhiMaAuthController.getUserInfo();
    }

    @Override
    protected void initListener() {
        mTvAuth.setOnClickListener(this);
        mEtIdNumber.addTextChangedListener(this);
        mEtName.addTextChangedListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only Intents that carry a data URI start the sync; mBizNo holds whatever initBizNo last
        // stored.
        if (intent.getData() != null) {
            ZhiMaParam param = new ZhiMaParam();
            param.setBizNo(mBizNo);
            param.setName(mName);
            param.setIdCard(mIdNumber);
            param.setToken(SharedPreferencesUtil.getString("access_token", ""));
            mZhiMaAuthController.synZmCertifyResult(param);
        }

    }

    public void setUserInfo(UserInfo userInfo) {
        // With no user data both fields become editable, but the button stays disabled until
        // afterTextChanged sees both filled.
        if (userInfo == null || userInfo.getData() == null) {
            mHasId = false;
            mHasName = false;

            mEtIdNumber.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtName.setInputType(InputType.TYPE_CLASS_TEXT);

            mTvAuth.setEnabled(false);
            return;
        }
        // The field shows getUsername while mName keeps getOriginalName; TYPE_NULL blocks keyboard
        // editing, so a locked field never changes mName.
        if (!Tools.isEmpty(userInfo.getData().getOriginalName())) {   //该部分内容不可编辑
            mHasName = true;
            mName = userInfo.getData().getOriginalName();
            mEtName.setText(userInfo.getData().getUsername());
            mEtName.setInputType(InputType.TYPE_NULL);
        } else {
            mHasName = false;
            mEtName.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        if (!Tools.isEmpty(userInfo.getData().getOriginalIdnum())) {  //该部分内容不可编辑
            mHasId = true;
            mIdNumber = userInfo.getData().getOriginalIdnum();
            mEtIdNumber.setText(userInfo.getData().getIdnum());
            mEtIdNumber.setInputType(InputType.TYPE_NULL);
        } else {
            mHasId = false;
            mEtIdNumber.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // The button starts enabled only when both values came from the account; otherwise
        // afterTextChanged decides.
        if (mHasName && mHasId) {
            mTvAuth.setEnabled(true);
        } else {
            mTvAuth.setEnabled(false);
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
        // With both values locked, typing cannot change anything, so the button state from
        // setUserInfo stands.
        if (mHasId && mHasName) {
            return;
        }

        // At most one of the three blocks below runs, because each tests a different combination
        // of the two flags. Stored values change only when a field is non-empty, so clearing a
        // field disables the button but keeps the last value.
        if ((!mHasName) && (!mHasId)) {
            if ((!Tools.isEmpty(mEtName.getText().toString().trim())) //姓名 和 身份证号都为可编辑时
                    && (!Tools.isEmpty(mEtIdNumber.getText().toString().trim()))) {
                mName = mEtName.getText().toString().trim();
                mIdNumber = mEtIdNumber.getText().toString().trim();
                mTvAuth.setEnabled(true);
            } else {
                mTvAuth.setEnabled(false);
            }
        }

        if (mHasId) {  //如果用户已有身份证信息  则只需要补充名字
            if (!Tools.isEmpty(mEtName.getText().toString().trim())) {
                mName = mEtName.getText().toString().trim();
                mTvAuth.setEnabled(true);
            } else {
                mTvAuth.setEnabled(false);
            }
        }

        if (mHasName) {     //如果用户已有姓名信息 只需要补充身份证信息
            if (!Tools.isEmpty(mEtIdNumber.getText().toString().trim())) {
                mIdNumber = mEtIdNumber.getText().toString().trim();
                mTvAuth.setEnabled(true);
            } else {
                mTvAuth.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_auth) {
            // Only the ID number gets a format check here; on failure a toast is shown and nothing
            // is sent.
            if (!RegExUtil.isIdentity(mIdNumber)) {
                Tools.showToast("请输入正确的身份证号码");
            } else {
                // The third argument is a custom-scheme URI; onNewIntent acts on an incoming
                // Intent that carries data.
                ZhiMaAuth auth = new ZhiMaAuth(mName, mIdNumber, "lnzwfw://ZhiMaAuth");
                auth.setToken(SharedPreferencesUtil.getString("access_token", ""));
                mZhiMaAuthController.initZmCertify(auth);
            }
        }
    }

    public void initBizNo(ZhiMaAuthInfo zhiMaAuthInfo) {
        // A null response leaves any earlier mBizNo in place.
        if (zhiMaAuthInfo == null || zhiMaAuthInfo.getData() == null) {
            return;
        }
        mBizNo = zhiMaAuthInfo.getData().getBizNo();
    }
}
