/*
 * Lets the user enter a new nickname and, after a local length check, hands it to
 * ChangeNickNameController when the commit view is tapped.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ChangeNickNameController;

public class ChangeNickNameActivity extends BaseActivity {
    private TextView mTvCommit;
    private EditText mEditText;
    private ChangeNickNameController mChangeNickNameController;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_change_nick_name;
    }

    @Override
    protected void findView() {
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
        mEditText = (EditText) findViewById(R.id.et_input_name);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("修改昵称");
        mChangeNickNameController = new ChangeNickNameController(this);
    }

    @Override
    protected void initListener() {
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNickName();
            }
        });
    }

    private void changeNickName() {
        // Trimming first means input of only spaces counts as empty. Example: "  ab " becomes
        // "ab", length 2, and is accepted.
        String nickName = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            Tools.showToast("请输入昵称");
        }else if (nickName.length() > 32) {
            Tools.showToast("请输入1~32位字符");
        }else {
            mChangeNickNameController.changeNickName(nickName);
        }
    }
}
