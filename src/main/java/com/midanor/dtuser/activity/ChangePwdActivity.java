/*
 * Collects the current password and a new password typed twice, checks them locally, and sends
 * them with the stored user type to ChangePwdController. Each of the three fields has its own eye
 * icon, whose selected state shows whether that field displays plain text. The complete button is
 * enabled only while all three trimmed fields are non-empty. changePwd then checks, in order, that
 * an access token exists, that both new entries pass the format check, that they match, and that
 * the original is filled in.
 */
package com.midanor.dtuser.activity;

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
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ChangePwdController;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ChangePwdController mChangePwdController;

    /**
     * User type read from preferences (1 if unset) and passed unchanged to the controller.
     */
    private int mUserType;

    private EditText mEtInputOriginPwd;
    private EditText mEtInputNewPwd;
    private EditText mEtInputConfirmPwd;

    private ImageView mIvShowOriginPwd;
    private ImageView mIvShowNewPwd;
    private ImageView mIvShowConfirmPwd;

    private TextView mTvComplete;

    @Override
    public int initLayout() {
        return R.layout.dtuser_activity_change_pwd;
    }

    @Override
    protected void findView() {
        mEtInputOriginPwd = findViewById(R.id.et_input_origin_password);
        mEtInputNewPwd = findViewById(R.id.et_input_new_password);
        mEtInputConfirmPwd = findViewById(R.id.et_input_confirm_password);
        mIvShowOriginPwd = findViewById(R.id.iv_show_origin_password);
        mIvShowNewPwd = findViewById(R.id.iv_show_new_password);
        mIvShowConfirmPwd = findViewById(R.id.iv_show_confirm_password);
        mTvComplete = findViewById(R.id.tv_complete);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("修改登录密码");
        mTvComplete.setBackground(Tools.getButtonBg());
        mUserType = SharedPreferencesUtil.getInt("user_type", 1);
        mChangePwdController = new ChangePwdController(this);
        // All icons start unselected, which here means masked text, and Complete starts disabled
        // until afterTextChanged finds all three fields filled.
        mIvShowOriginPwd.setSelected(false);
        mIvShowNewPwd.setSelected(false);
        mIvShowConfirmPwd.setSelected(false);
        mTvComplete.setEnabled(false);
    }

    @Override
    protected void initListener() {
        mTvComplete.setOnClickListener(this);
        // setFilters replaces any filters the field had with the one from
        // Tools.getInputFilterForSpace.
        mEtInputOriginPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        mEtInputNewPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        mEtInputConfirmPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        mEtInputOriginPwd.addTextChangedListener(this);
        mEtInputNewPwd.addTextChangedListener(this);
        mEtInputConfirmPwd.addTextChangedListener(this);
        mIvShowOriginPwd.setOnClickListener(this);
        mIvShowNewPwd.setOnClickListener(this);
        mIvShowConfirmPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_show_origin_password) {
            // Selected means the text is shown: selecting switches to VISIBLE_PASSWORD and
            // deselecting goes back to masked PASSWORD, and the other two fields work the same
            // way.
            if (mIvShowOriginPwd.isSelected()) {
                mEtInputOriginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mIvShowOriginPwd.setSelected(false);
            } else {
                mEtInputOriginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mIvShowOriginPwd.setSelected(true);
            }
        } else if (viewId == R.id.iv_show_new_password) {
            if (mIvShowNewPwd.isSelected()) {
                mEtInputNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mIvShowNewPwd.setSelected(false);
            } else {
                mEtInputNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mIvShowNewPwd.setSelected(true);
            }
        } else if (viewId == R.id.iv_show_confirm_password) {
            if (mIvShowConfirmPwd.isSelected()) {
                mEtInputConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mIvShowConfirmPwd.setSelected(false);
            } else {
                mEtInputConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mIvShowConfirmPwd.setSelected(true);
            }
        } else if (viewId == R.id.tv_complete) {
            changePwd();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void changePwd() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        // An empty stored token counts as not logged in, and nothing is sent.
        if ("".equals(token)) {
            Tools.showToast("您还未登录！");
            return;
        }
        String firstPwd = mEtInputNewPwd.getText().toString().trim();
        String secondPwd = mEtInputConfirmPwd.getText().toString().trim();
        boolean isFormat1 = RegExUtil.isFormatPwd(firstPwd);
        boolean isFormat2 = RegExUtil.isFormatPwd(secondPwd);
        // Both new entries must pass the format check before they are compared, so a valid entry
        // paired with a too-short one gets the format prompt, not the mismatch prompt.
        if (isFormat1 && isFormat2) {
            if (!firstPwd.equals(secondPwd)) {
                Tools.showToast("新密码输入不一致，请重新输入");
                return;
            } else {
                // The original password is only checked for being non-empty, not for format.
                if (mEtInputOriginPwd.getText().toString().trim().equals("")) {
                    Tools.showToast("请输入原密码");
                } else {
                    if (RegExUtil.isFormatPwd(mEtInputNewPwd.getText().toString().trim())) {
                        // The values sent are read again from the fields and trimmed, so leading
                        // or trailing whitespace never reaches the controller.
                        mChangePwdController.changePwd(mEtInputOriginPwd.getText().toString().trim(),
                                mEtInputNewPwd.getText().toString().trim(),mUserType);
                    } else {
                        Tools.showToast("密码长度至少为8位，至少包含1个字母和1个数字");
                    }
                    return;
                }
            }
        } else {
            Tools.showToast("密码长度至少为8位，至少包含1个字母和1个数字");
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
        // Complete is enabled only while none of the three trimmed fields is empty, so whitespace
        // alone keeps it disabled.
        if (!mEtInputOriginPwd.getText().toString().trim().equals("")
                && !mEtInputNewPwd.getText().toString().trim().equals("")
                && !mEtInputConfirmPwd.getText().toString().trim().equals("")) {
            mTvComplete.setEnabled(true);
        } else {
            mTvComplete.setEnabled(false);
        }
    }
}
