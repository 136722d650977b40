/*
 * Builds a real-name authentication screen whose form depends on the "title" intent extra.
 * handleAuthByTitle maps that title to mType and a layout and inflates the layout into the
 * ViewStub; onInflate then wires the inflated fields for that type. initUser stores the original
 * name and ID number, which the driving-licence request later sends, while showing display values
 * on screen. Text watchers enable the next button only when the required fields have text. Tapping
 * next dispatches on mType to the matching auth method, which calls AuthIdentityController.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.AuthIdentityController;

public class SkipNameAuthActivity extends BaseActivity implements ViewStub.OnInflateListener, View.OnClickListener {

    private LinearLayout mLlIdAuth;
    private TextView mTvUserName;
    private TextView mTvUserID;
    private ViewStub mViewStub;
    private ImageView mIvPhoneClear;
    private EditText mEtPhone;
    private ImageView mIvHealthPhoneClear;
    private EditText mEtHealthPhone;
    private ImageView mIvHealthBankClear;
    private EditText mEtHealthBank;
    private TextView mTvNext;
    private TextView mTvTip;
    /**
     * Selects the form: 0 driving licence, 1 bank card, 2 pension. It stays -1 when no title
     * matches, and then both onInflate and goToNext do nothing.
     */
    private int mType = -1;
    private AuthIdentityController mController;
    private boolean isFromName;//判断进入是否来自实名认证
    private String title;//标题
    /**
     * Read from the intent and passed unchanged to authIdentity3 as its second argument.
     */
    private String from;
    private String mUserIdCode;
    private String mUserName;
    /**
     * Maps a clear-icon view id to the EditText it empties, so onClick can clear a field by the
     * clicked view's id. Only the inflated form's icons are registered here.
     */
    private SparseArray<EditText> sparseArray = new SparseArray<>();

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_skip_name_auth;
    }

    @Override
    protected void findView() {
        mLlIdAuth = (LinearLayout) findViewById(R.id.ll_id_auth);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvUserID = (TextView) findViewById(R.id.tv_user_id);
        mViewStub = (ViewStub) findViewById(R.id.viewStub);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        isFromName = getIntent().getBooleanExtra("isFromName", false);
        title = getIntent().getStringExtra("title");
        from = getIntent().getStringExtra("from");
        initDefaultTitle(title);
        mController = new AuthIdentityController(this);
        mController.fetchUseInfo();
        handleAuthByTitle();
    }

    /**
     * The listener and mType must both be set before inflate(), because ViewStub.inflate() calls
     * onInflate during the call and onInflate switches on mType.
     */
    private void handleAuthByTitle() {
        mViewStub.setOnInflateListener(this);
        int layout = 0;
        switch (title) {
            case "驾驶证认证":
                mType = 0;
                layout = R.layout.dtuser_item_fund_auth;
                break;
            case "建行银行卡认证":
                mType = 1;
                layout = R.layout.dtuser_item_health_auth;
                break;
            case "养老认证":
                mType = 2;
                layout = R.layout.dtuser_item_old_auth;
                break;
        }
        mViewStub.setLayoutResource(layout);
        mViewStub.inflate();
    }

    @Override
    protected void initListener() {
        mTvNext.setOnClickListener(this);
    }

    /**
     * A null argument returns early, so mUserName and mUserIdCode keep their previous values. The
     * values shown on screen and the values used for authentication come from different getters.
     */
    public void initUser(UserInfo.DataBean data) {
        if (data == null) {
            return;
        }
        //认证使用原始姓名和身份证号，界面只显示展示用的值
        mUserName = data.getOriginalName();
        mUserIdCode = data.getOriginalIdnum();
        mTvUserName.setText(data.getUsername());
        mTvUserID.setText(data.getIdnum());
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        switch (mType) {
            case 0:
                initFund();
                break;
            case 1:
                initHealth();
                break;
            case 2:
                initOld();
                break;
        }
    }

    /**
     * These lookups work only after the stub has been inflated, because the ids come from the
     * bank-card layout.
     */
    private void initHealth() {
        // One watcher serves both fields, because its check reads both fields on every change.
        HealthTextWatcher healthTextWatcher = new HealthTextWatcher();

        mEtHealthBank = (EditText) findViewById(R.id.et_input_health_bank_number);
        mEtHealthBank.addTextChangedListener(healthTextWatcher);
        mIvHealthBankClear = (ImageView) findViewById(R.id.iv_clear_health_bank);
        mIvHealthBankClear.setOnClickListener(this);
        sparseArray.put(R.id.iv_clear_health_bank, mEtHealthBank);

        mEtHealthPhone = (EditText) findViewById(R.id.et_input_health_phone_number);
        mEtHealthPhone.addTextChangedListener(healthTextWatcher);
        mIvHealthPhoneClear = (ImageView) findViewById(R.id.iv_clear_health_phone);
        mIvHealthPhoneClear.setOnClickListener(this);
        sparseArray.put(R.id.iv_clear_health_phone, mEtHealthPhone);
    }

    private void initFund() {
        FundTextWatcher fundTextWatcher = new FundTextWatcher();
        mEtPhone = (EditText) findViewById(R.id.et_input_phone_number);
        mEtPhone.addTextChangedListener(fundTextWatcher);
        mIvPhoneClear = (ImageView) findViewById(R.id.iv_clear_et);
        mIvPhoneClear.setOnClickListener(this);
        sparseArray.put(R.id.iv_clear_et, mEtPhone);
    }

    @Override
    public void onClick(View v) {
        // The next and verification ids are handled first. Any other id is looked up in
        // sparseArray, and an id that was never registered gets null and is ignored.
        if (v.getId() == R.id.tv_next) {
            goToNext();
            return;
        }
        if (v.getId() == R.id.btn_get_verification) {
            getCaptcha();
            return;
        }
        //清除文字
        EditText editText = sparseArray.get(v.getId());
        if (editText != null) {
            editText.getText().clear();
        }
    }

    private void getCaptcha() {
        if (Tools.isFastDoubleClick()) return;
    }

    private void goToNext() {
        // A rapid second tap returns before any validation or request.
        if (Tools.isFastDoubleClick()) return;
        switch (mType) {
            case 0:
                driveAuth();
                break;
            case 1:
                bankAuth();
                break;
            case 2:
                oldAuth();
                break;
        }
    }

    private void oldAuth() {

    }

    private void bankAuth() {
        String bankNo = mEtHealthBank.getText().toString().trim();
        String phone = mEtHealthPhone.getText().toString().trim();
        // The bank number is checked before the phone, so when both are empty only the bank-card
        // toast appears.
        if (Tools.isEmpty(bankNo)) {
            Tools.showToast("请输入银行卡号");
            return;
        }
        if (Tools.isEmpty(phone)) {
            Tools.showToast("请输入手机号");
            return;
        }
        mController.bankAuth(bankNo, phone);
    }

    private void driveAuth() {
        // The licence number comes from mEtPhone, the single input in the driving-licence layout.
        String licence = mEtPhone.getText().toString().trim();
        if (Tools.isEmpty(licence)) {
            Tools.showToast("请输入驾驶证档案编号");
            return;
        }
        // The request combines the original name and ID number stored by initUser, the entered
        // licence number, a fixed channel id and the saved access token.
        String token = SharedPreferencesUtil.getString("access_token", "");
        AuthBody authBody = new AuthBody();
        authBody.setName(mUserName);
        authBody.setIdCode(mUserIdCode);
        authBody.setDriverLicence(licence);
        authBody.setAuthChannelId("10");
        authBody.setToken(token);
        mController.authIdentity3(authBody, from);
    }


    private void initOld() {

    }


    /**
     * Enables the next button only when both the bank-card and phone fields have text after
     * trimming. It reads the fields directly and ignores the Editable it is given.
     */
    private class HealthTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = mEtHealthPhone.getText().toString().trim();
            String bankNo = mEtHealthBank.getText().toString().trim();
            if (Tools.isEmpty(phone) || Tools.isEmpty(bankNo)) {
                mTvNext.setEnabled(false);
                return;
            }
            mTvNext.setEnabled(true);
        }
    }

    /**
     * Same rule as HealthTextWatcher, applied to the single licence field.
     */
    private class FundTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = mEtPhone.getText().toString().trim();
            if (Tools.isEmpty(phone)) {
                mTvNext.setEnabled(false);
                return;
            }
            mTvNext.setEnabled(true);
        }
    }
}
