/*
 * Checks a drawn pattern against the hash saved by CreateGestureActivity. It returns RESULT_OK on
 * a match, and RESULT_CANCELED on back or when attempts run out. The remaining-attempt count is
 * kept in SecuritySp under PatternAuthTimes, so it carries over between openings of this screen,
 * and only a correct pattern resets it to five. onPatternComplete passes each stroke to
 * LockPatternUtil.checkPattern, and updateStatus applies the outcome.
 */
package com.yx.dtlogin.gesture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtidentify.SecurityHelper;
import com.midanor.dtidentify.SecuritySp;
import com.yx.dtlogin.R;
import com.yx.dtlogin.gesture.widget.ACache;
import com.yx.dtlogin.gesture.widget.LockPatternUtil;
import com.yx.dtlogin.gesture.widget.LockPatternView;

import java.util.List;

/**
 * 验证手势密码界面
 */

public class VerifyGestureActivity extends BaseActivity implements LockPatternView.OnPatternListener {
    private LockPatternView mLockPatternView;
    private TextView mTvTip;
    private TextView mTvLoginWithAccount;

    // 原手势图案
    private byte[] mPwdPattern = null;
    /**
     * After initView runs, this holds the stored count rather than five; it falls back to
     * DEFAULT_AUTH_TIME only when nothing is stored.
     */
    private int maxAuthTimes = DEFAULT_AUTH_TIME;
    private static final int DEFAULT_AUTH_TIME = 5;

    private static final Long DELAY_TIME = 600L;

    @Override
    protected int initLayout() {
        return R.layout.dtlogin_activity_verify_gesture;
    }

    @Override
    protected void findView() {
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mLockPatternView = (LockPatternView) findViewById(R.id.pattern_lock_view);
        mTvLoginWithAccount = (TextView) findViewById(R.id.tv_login_with_account);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("验证手势密码");
        mTvLoginWithAccount.setVisibility(View.GONE);

        // 在本地找到原生的手势密码，用于对比
        mPwdPattern = ACache.get(this).getAsBinary("PatternPwd" + SharedPreferencesUtil.getGestureKey());
        maxAuthTimes = SecuritySp.getInt("PatternAuthTimes", DEFAULT_AUTH_TIME);
    }

    @Override
    protected void initListener() {
        mLockPatternView.setOnPatternListener(this);
    }

    @Override
    public void onPatternStart() {
        // Drops a clear still pending from a wrong attempt, so it cannot erase the new stroke.
        mLockPatternView.removePostClearPatternRunnable();
        mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    @Override
    public void onPatternComplete(List<LockPatternView.Cell> pattern) {
        if (LockPatternUtil.checkPattern(pattern, mPwdPattern)) {
            updateStatus(VerifyStatus.STATUS_CORRECT, pattern);
        } else {
            updateStatus(VerifyStatus.STATUS_ERROR, pattern);
        }
    }

    /**
     * 更新验证手势密码的状态
     */
    private void updateStatus(VerifyStatus status, List<LockPatternView.Cell> pattern) {
        switch (status) {
            case STATUS_DEFAULT:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                mTvTip.setTextColor(getResources().getColor(status.getColorId()));
                mTvTip.setText(getResources().getString(status.getStrId()));
                break;
            case STATUS_ERROR:
                // The count is decremented and persisted first, so leaving the screen does not
                // restore attempts. Example: with 2 stored, a wrong pattern gives 1 and the tip
                // shows 1. Another wrong pattern gives 0, the toast appears and the screen closes
                // with RESULT_CANCELED.
                maxAuthTimes--;
                SecuritySp.putInt("PatternAuthTimes", maxAuthTimes);
                mLockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                mLockPatternView.postClearPatternRunnable(DELAY_TIME);
                // At zero or below the screen closes. If 0 is stored, the first wrong attempt on
                // the next opening takes the count to -1 and closes the screen again.
                if (maxAuthTimes <= 0) {
                    Tools.showToast("请稍后重试");
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    mTvTip.setTextColor(getResources().getColor(status.getColorId()));
                    // The error string is used as a format, with the remaining count as its
                    // argument.
                    mTvTip.setText(String.format(getResources().getString(status.getStrId()), maxAuthTimes));
                }
                break;
            case STATUS_CORRECT:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                // A match restores the full count for later verifications.
                SecuritySp.putInt("PatternAuthTimes", DEFAULT_AUTH_TIME);
                SecurityHelper.showToast("手势验证成功");
                authLockPatternSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void authLockPatternSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
