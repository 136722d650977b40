/*
 * Runs the two-step gesture setup: the first finished pattern of at least four cells is kept in
 * memory, and the next pattern must match it cell by cell. Only after that match is a hash of the
 * pattern stored and gesture login switched on. LockPatternView reports each finished stroke to
 * onPatternComplete, which picks a Status. updateStatus turns that status into the tip text and
 * the view's display mode, and on a match it also saves and moves on. The caller must pass a
 * non-empty PAGE extra or the screen closes at once; the result is RESULT_OK on success and
 * RESULT_CANCELED on back.
 */
package com.yx.dtlogin.gesture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.yx.dtlogin.R;
import com.yx.dtlogin.gesture.widget.ACache;
import com.yx.dtlogin.gesture.widget.LockPatternUtil;
import com.yx.dtlogin.gesture.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建手势密码
 */

public class CreateGestureActivity extends BaseActivity implements LockPatternView.OnPatternListener {
    public static final String PAGE = "page";
    public static final String PATTERN_SET = "PatternSet";
    public static final String PATTERN_CHANGE = "PatternChange";
    private TextView mTvTip;
    private TextView mTvNum;
    private LockPatternView mLockPatternView;
    /**
     * Read only to check that the caller passed a PAGE extra.
     */
    private String mFromPage = "";

    // 首次输入的手势
    private List<LockPatternView.Cell> mChosenPattern;

    /**
     * Delay handed to postClearPatternRunnable after a mismatched confirmation, so the error
     * pattern stays visible for a moment before it is cleared.
     */
    private static final Long DELAY_TIME = 600L;

    @Override
    protected int initLayout() {
        return R.layout.dtlogin_activity_create_gesture;
    }

    @Override
    protected void findView() {
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mLockPatternView = (LockPatternView) findViewById(R.id.pattern_lock_view);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("创建手势密码");

        Intent intent = getIntent();
        mFromPage = intent.getStringExtra(PAGE);
        mTvNum.setVisibility(View.VISIBLE);

        // Without a PAGE extra the activity finishes at once; both GestureActivity and
        // ForgetGestureWithCaptchaActivity pass PATTERN_SET.
        if (Tools.isEmpty(mFromPage)) {
            finish();
        }
    }

    @Override
    protected void initListener() {
        mLockPatternView.setOnPatternListener(this);
    }

    @Override
    public void onPatternStart() {
        // Cancels a clear still pending from a failed confirmation, so it cannot wipe the stroke
        // now being drawn, then restores the normal display.
        mLockPatternView.removePostClearPatternRunnable();
        mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    @Override
    public void onPatternComplete(List<LockPatternView.Cell> pattern) {
        // The branch depends on the stage, and mChosenPattern stays null until a valid first
        // pattern exists. Example: a 3-cell first stroke gives LESS_ERROR and keeps the first
        // stage. A 5-cell stroke is copied into a new list, so it does not share the list passed
        // in, and gives CORRECT. The next stroke, of any length, is then compared with those 5
        // cells.
        if (mChosenPattern == null && pattern.size() >= 4) {
            // 首次手势图案设置成功
            mChosenPattern = new ArrayList<>(pattern);
            updateStatus(Status.CORRECT, pattern);
        } else if (mChosenPattern == null && pattern.size() < 4) {
            // 连接数较少，请重新连接
            updateStatus(Status.LESS_ERROR, pattern);
        } else if (mChosenPattern != null) {
            // A mismatch keeps mChosenPattern, so the user retries the confirmation against the
            // same first pattern rather than starting over.
            if (compare(mChosenPattern, pattern)) {
                // 输入一致
                updateStatus(Status.CONFIRM_CORRECT, pattern);
            } else {
                // 输入不一致
                updateStatus(Status.CONFIRM_ERROR, pattern);
            }
        }
    }

    /**
     * Every status hides the counter text and shows that status's tip string. Only CONFIRM_ERROR
     * uses the error display and a delayed clear, and only CONFIRM_CORRECT saves and leaves.
     */
    private void updateStatus(Status status, List<LockPatternView.Cell> pattern) {
        mTvNum.setVisibility(View.INVISIBLE);
        mTvTip.setText(getResources().getString(status.getStrId()));
        switch (status) {
            case DEFAULT:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESS_ERROR:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CONFIRM_ERROR:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                mLockPatternView.postClearPatternRunnable(DELAY_TIME);
                break;
            case CONFIRM_CORRECT:
                // Saving runs before setLockPatternSuccess, so the hash and the hand_login flag
                // are stored before the next screen opens.
                saveChosenPattern(pattern);
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                setLockPatternSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * Order-sensitive match using Cell.equals at each index. For example, [a,b,c,d] against
     * [a,b,d,c] fails at index 2, and lists of different length fail before the loop starts.
     */
    private boolean compare(List<LockPatternView.Cell> chosenPattern, List<LockPatternView.Cell> pattern) {
        if (chosenPattern == null && pattern == null) {
            return true;
        }
        if (chosenPattern == null || pattern == null) {
            return false;
        }
        if (chosenPattern.size() != pattern.size()) {
            return false;
        }
        for (int i = 0; i < chosenPattern.size(); i++) {
            if (!chosenPattern.get(i).equals(pattern.get(i))) {
                return false;
            }
        }
        return true;
    }

    private void setLockPatternSuccess() {
        // RESULT_OK is what GestureActivity checks for REQUEST_CODE_SET_GESTURE before marking the
        // gesture as on.
        setResult(RESULT_OK);
        turnToActivity(CreateGestureSuccessActivity.class);
    }

    @Override
    public void onBackPressed() {
        // Reports a cancel, so a caller waiting for a result does not turn gesture login on.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 保存图案
     *
     * @param pattern 设置的手势密码
     */
    private void saveChosenPattern(List<LockPatternView.Cell> pattern) {
        // Only a hash of the cells is stored. It goes under the same key that
        // VerifyGestureActivity reads and GestureActivity removes: PatternPwd followed by the
        // gesture key.
        byte[] bytes = LockPatternUtil.patternToHash(pattern);
        ACache.get(this).put("PatternPwd" + SharedPreferencesUtil.getGestureKey(), bytes);
        SharedPreferencesUtil.saveUserLoginChoice("hand_login", true);
    }
}
