/*
 * Manages gesture login. A checkbox shows whether it is on: turning it on goes through
 * CreateGestureActivity, turning it off goes through VerifyGestureActivity, and a reset link
 * starts the SMS flow. The state lives in the hand_login preference, which onResume re-reads.
 * Results come back through onActivityResult, which changes the preference, the cached hash and
 * the controls only on RESULT_OK.
 */
package com.yx.dtlogin.gesture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtidentify.SecuritySp;
import com.yx.dtlogin.R;
import com.yx.dtlogin.gesture.widget.ACache;

/**
 * 手势管理页面
 */

public class GestureActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GestureActivity";
    /**
     * Two request codes let onActivityResult tell the setup result apart from the verification
     * result.
     */
    private static final int REQUEST_CODE_SET_GESTURE = 1993;
    private static final int REQUEST_CODE_VERIFY_GESTURE = 1992;

    private LinearLayout mLlOpenGesture;
    private CheckBox mCbCreateGesture;
    private TextView mTvResetGesture;

    /**
     * Copy of hand_login taken at the last onResume.
     */
    private boolean mIsGestureOpen;


    @Override
    protected int initLayout() {
        return R.layout.dtlogin_activity_gesture_login;
    }

    @Override
    protected void findView() {
        mLlOpenGesture = (LinearLayout) findViewById(R.id.ll_open_gesture);
        mCbCreateGesture = (CheckBox) findViewById(R.id.cb_open_gesture);
        mTvResetGesture = (TextView) findViewById(R.id.tv_reset_gesture);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("登录管理");
        mCbCreateGesture.setChecked(SecuritySp.getPatternAuth());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the box reflects changes made elsewhere. One example is
        // CreateGestureActivity setting hand_login at the end of the reset flow, which returns
        // here without a result.
        mIsGestureOpen = SharedPreferencesUtil.getUserLoginChoice("hand_login");
        mCbCreateGesture.setChecked(mIsGestureOpen);
        mTvResetGesture.setVisibility(mIsGestureOpen ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        mLlOpenGesture.setOnClickListener(this);
        mTvResetGesture.setOnClickListener(this);
        mCbCreateGesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled itself before this listener runs, and this line
                // undoes that toggle. The box therefore changes only when the started activity
                // returns RESULT_OK, and the branch below tests the state from before the tap.
                mCbCreateGesture.setChecked(!mCbCreateGesture.isChecked());
                // Unchecked before the tap means turning on, which needs a new pattern; checked
                // means turning off, which first needs the current pattern.
                if (!mCbCreateGesture.isChecked()) {
                    Intent intent = new Intent(GestureActivity.this, CreateGestureActivity.class);
                    intent.putExtra(CreateGestureActivity.PAGE, CreateGestureActivity.PATTERN_SET);
                    startActivityForResult(intent, REQUEST_CODE_SET_GESTURE);
                } else {
                    Intent intent = new Intent(GestureActivity.this, VerifyGestureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_VERIFY_GESTURE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SET_GESTURE) {
            // 判断是否设置成功
            if (resultCode == RESULT_OK) {
                SharedPreferencesUtil.saveUserLoginChoice("hand_login", true);
                mCbCreateGesture.setChecked(true);
                mTvResetGesture.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUEST_CODE_VERIFY_GESTURE) {
            if (resultCode == RESULT_OK) {
                // Turning off removes the stored hash under the same key CreateGestureActivity
                // writes, then clears hand_login.
                ACache.get(this).remove("PatternPwd" + SharedPreferencesUtil.getGestureKey());
                SharedPreferencesUtil.saveUserLoginChoice("hand_login", false);
                mCbCreateGesture.setChecked(false);
                mTvResetGesture.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the reset link leads anywhere; it starts the SMS reset flow.
        if (v.getId() == R.id.tv_reset_gesture) {
            turnToNextActivity(ForgetGestureWithCaptchaActivity.class);
        }
    }
}
