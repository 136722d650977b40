/*
 * Lets a user whose details conflict with an existing account bind a third-party account by
 * entering only a password. It shows the name and ID number from the launching Intent. It then
 * calls ConnectedRegisterController.bindingThirdAccount with the Intent's label, the Intent's
 * phone and the trimmed password. A TextWatcher on the password field keeps the apply button
 * enabled only while the trimmed password is non-empty. The class carries a Router key of
 * "InformationConflictActivity".
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ConnectedRegisterController;

@Router("InformationConflictActivity")
public class InformationConflictActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private String mLabel;
    private String mUserName;
    private String mRealName;
    private String mIdNum;
    /**
     * Taken from the "phone" extra and sent unchanged to bindingThirdAccount; it is neither shown
     * nor validated here.
     */
    private String mPhoneNum;
    private String mPhonePrivy;
    private TextView mTvName;
    private TextView mTvIdNum;
    private EditText mEtInputPwd;
    private TextView mTvApply;
    private ConnectedRegisterController mConnectedRegisterController;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_information_conflict;
    }

    @Override
    protected void findView() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvIdNum = (TextView) findViewById(R.id.tv_id_num);
        mEtInputPwd = (EditText) findViewById(R.id.et_input_pwd);
        mTvApply = (TextView) findViewById(R.id.tv_apply);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("朝阳市公安局 综合服务平台");
        // setFilters replaces any filters set in the layout, such as a maximum length, with just
        // the Tools space filter.
        mEtInputPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        // getIntentData writes into mTvName and mTvIdNum, so findView must have bound them first.
        getIntentData();
        mConnectedRegisterController = new ConnectedRegisterController(this);
    }

    @Override
    protected void initListener() {
        mTvApply.setOnClickListener(this);
        mEtInputPwd.addTextChangedListener(this);
    }

    /**
     * With no Intent it returns early, leaving the label and phone null, and those nulls are what
     * bindingThirdAccount later receives.
     */
    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        mLabel = getIntent().getStringExtra("label");
        mUserName = getIntent().getStringExtra("userName");
        mRealName = getIntent().getStringExtra("realName");
        mIdNum = getIntent().getStringExtra("idNum");
        mPhoneNum = getIntent().getStringExtra("phone");
        mPhonePrivy = getIntent().getStringExtra("phonePrivy");
        mTvName.setText(mRealName);
        mTvIdNum.setText(mIdNum);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_apply) {
            turnApply();
        }
    }

    /**
     * Only the password is checked. An empty value shows a toast; otherwise the bind request goes
     * out with the stored label and phone.
     */
    private void turnApply() {
        final String pwdText = mEtInputPwd.getText().toString().trim();
        if (Tools.isEmpty(pwdText)) {
            Tools.showToast("请输入密码");
            return;
        } else {
            mConnectedRegisterController.bindingThirdAccount(mLabel, mPhoneNum, pwdText);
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
        // Trimming means a password of only whitespace counts as empty and keeps the button
        // disabled.
        final String pwdText = mEtInputPwd.getText().toString().trim();
        if (!Tools.isEmpty(pwdText)) {
            mTvApply.setEnabled(true);
        } else {
            mTvApply.setEnabled(false);
        }
    }

}
