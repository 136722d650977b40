/*
 * Links an account from the comprehensive service platform by sending a login name and password
 * through ConnectedRegisterController. afterTextChanged enables the next button only while both
 * trimmed fields are non-empty; goToNext checks them again and sends the request.
 * initRegisterResult reads the response code and either shows a toast or opens a follow-up screen
 * with the returned user details. The eye icon switches the password between shown and hidden.
 */
package com.midanor.dtuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ConnectedAccountResult;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ConnectedRegisterController;

/**
 * 综合平台绑定页面
 */
public class ZwfwRegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private EditText mEtInputFundAccount;
    private EditText mEtInputFundPwd;
    private ImageView mIvShowFundPwd;
    private TextView mTvNext;
    private ConnectedRegisterController mConnectedRegisterController;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_zwfw_register;
    }

    @Override
    protected void findView() {
        mEtInputFundAccount = (EditText) findViewById(R.id.et_input_zwfw_account);
        mEtInputFundPwd = (EditText) findViewById(R.id.et_input_zwfw_pwd);
        mIvShowFundPwd = (ImageView) findViewById(R.id.iv_show_fund_password);
        mTvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        //默认Title设置
        initDefaultTitle("朝阳市公安局 综合服务平台");
        // Only the password field gets the filter from Tools.getInputFilterForSpace; the account
        // field has none.
        mEtInputFundPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        mConnectedRegisterController = new ConnectedRegisterController(this);
    }

    @Override
    protected void initListener() {
        mTvNext.setOnClickListener(this);
        mEtInputFundAccount.addTextChangedListener(this);
        mEtInputFundPwd.addTextChangedListener(this);
        mIvShowFundPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_show_fund_password) {
            // The icon's selected state alone decides visibility: selected means the password is
            // shown.
            mIvShowFundPwd.setSelected(!mIvShowFundPwd.isSelected());
            // The visible state uses text class with the visible-password variation. The hidden state
            // restores text class with password variation.
            mEtInputFundPwd.setInputType(mIvShowFundPwd.isSelected() ?
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (id == R.id.tv_next) {
            goToNext();
        }
    }

    private void goToNext() {
        // Both values are trimmed before use; the account is checked first, so if both are empty
        // only the account toast appears.
        String userName = mEtInputFundAccount.getText().toString().trim();
        String userPwd = mEtInputFundPwd.getText().toString().trim();
        if (Tools.isEmpty(userName)) {
            Tools.showToast("请输入登录帐号");
            return;
        }
        if (Tools.isEmpty(userPwd)) {
            Tools.showToast("请输入密码");
            return;
        }
        mConnectedRegisterController.getConnectedResult(userName, userPwd, "bigapp");
    }

    public void initRegisterResult(ConnectedAccountResult result) {
        // A missing body or code ends here with no message to the user.
        if (result == null || result.getData() == null) {
            return;
        }
        if (result.getData().getCode() == null) {
            return;
        }
        Integer code = result.getData().getCode();
        String userName = result.getData().getUsername();
        String realName = result.getData().getRealNamePrivy();
        String idNumber = result.getData().getIdCodePrivy();
        String label = result.getData().getLabel();
        String phone = result.getData().getMobile();
        String phonePrivy = result.getData().getMobilePrivy();
        // Codes other than 420, 421, 221 and 220 fall through every branch with no feedback.
        if (code == 420) {//用户名或密码错误
            Tools.showToast("帐号或密码错误");
        } else if (code == 421) {
            Tools.showToast("很抱歉，您的帐号无法进行关联，请联系客服进行咨询");
        } else if (code == 221) {
            // 221 opens ConfirmInformationActivity with the user name, the Privy name and ID
            // values, the label and the phone; 220 below sends the same extras plus phonePrivy to
            // InformationConflictActivity.
            Intent informationIntent = new Intent(this, ConfirmInformationActivity.class);
            informationIntent.putExtra("userName", userName);
            informationIntent.putExtra("realName", realName);
            informationIntent.putExtra("idNum", idNumber);
            informationIntent.putExtra("label", label);
            informationIntent.putExtra("phone", phone);
            startActivity(informationIntent);
        } else if (code == 220) {
            Intent intent = new Intent(this, InformationConflictActivity.class);
            intent.putExtra("userName", userName);
            intent.putExtra("realName", realName);
            intent.putExtra("idNum", idNumber);
            intent.putExtra("label", label);
            intent.putExtra("phone", phone);
            intent.putExtra("phonePrivy", phonePrivy);
            startActivity(intent);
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
        // Both fields share this watcher, so both are read on every edit, and the button state is
        // right whichever field changed.
        String userName = mEtInputFundAccount.getText().toString().trim();
        String userPwd = mEtInputFundPwd.getText().toString().trim();
        if ((!Tools.isEmpty(userName)) && (!Tools.isEmpty(userPwd))) {
            mTvNext.setEnabled(true);
        } else {
            mTvNext.setEnabled(false);
        }
    }
}
