/*
 * Confirmation screen shown after a gesture is set: it sets the title, gives the finish button the
 * shared button background, and closes itself when that button is tapped.
 */
package com.yx.dtlogin.gesture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.yx.dtlogin.R;

public class CreateGestureSuccessActivity extends BaseActivity {

    private TextView mTvFinish;

    @Override
    protected int initLayout() {
        return R.layout.dtlogin_activity_create_gesture_success;
    }

    @Override
    protected void findView() {
        initDefaultTitle();
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTitle("创建手势密码");
        mTvFinish.setBackground(Tools.getButtonBg());
    }

    @Override
    protected void initListener() {
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Just closes this screen; no result is set here.
                finish();
            }
        });
    }
}
