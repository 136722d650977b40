/*
 * Runs a countdown shown on a TextView. On each tick it disables the view, marks it selected and
 * writes the remaining seconds followed by a suffix. When the countdown finishes it restores a
 * caller-chosen text and color. The optional text and color strings are read at each tick or at
 * finish, so the setters take effect on the next tick. A finish listener, when set, replaces the
 * default finish handling entirely.
 */
package com.yx.dtlogin.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.midanor.dtbase.utils.Tools;

/**
 * 倒计时工具
 */

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTvCountDown;
    private String mFinishedTextColor, mFinishedText, mTickTextColor;
    private String mTickText;
    /**
     * Color for the current tick, recomputed in every onTick from mTickTextColor or the default.
     */
    private int mColor;
    private OnFinishListener mOnFinishListener;

    /**
     * @param millisInFuture    总时间
     * @param countDownInterval 间隔时间
     * @param tv                倒计时控件
     */
    public CountDownTimerUtils(TextView tv, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTvCountDown = tv;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTvCountDown.setSelected(true);
        mTvCountDown.setClickable(false);//设置不可点击
        if (!Tools.isEmpty(mTickTextColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // any color set here must be a valid color string such as #RRGGBB.
            mColor = Color.parseColor(mTickTextColor);
        } else {
            mColor = Color.parseColor("#959595");
        }
        mTvCountDown.setTextColor(mColor);
        if (!Tools.isEmpty(mTickText)) {
            // Integer division truncates the time, so 59400 ms left gives 59 and the label reads
            // 59 followed by the suffix.
            mTvCountDown.setText(millisUntilFinished / 1000 + mTickText);//设置倒计时时间
        } else {
            mTvCountDown.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
        SpannableString spannableString = new SpannableString(mTvCountDown.getText().toString());  //获取按钮上的文字
        ForegroundColorSpan span = new ForegroundColorSpan(mColor);
        // Colors the first two characters, which are both digits for a count like 59; with a
        // single-digit count the span also covers the first suffix character.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvCountDown.setText(spannableString);
    }

    @Override
    public void onFinish() {
        // With a listener set, only the callback runs, and the view stays unclickable and selected
        // until the listener changes it.
        if (mOnFinishListener != null) {
            mOnFinishListener.onCountDownFinish();
        } else {
            if (!Tools.isEmpty(mFinishedText)) {
                mTvCountDown.setText(mFinishedText);
            } else {
                mTvCountDown.setText("重新获取验证码");
            }
            // A null or whitespace-only finished color falls back to the default color.
            if (mFinishedTextColor == null) {
                mTvCountDown.setTextColor(Color.parseColor("#ffffff"));
            } else {
                if (Tools.isEmpty(mFinishedTextColor.trim())) {
                    mTvCountDown.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    mTvCountDown.setTextColor(Color.parseColor(mFinishedTextColor));
                }
            }
            // Undoes the tick state so the view can be tapped to start again.
            mTvCountDown.setSelected(false);
            mTvCountDown.setClickable(true);
        }

    }

    public void setFinishedTextColor(String finishedTextColor) {
        mFinishedTextColor = finishedTextColor;
    }

    public void setFinishedText(String finishedText) {
        mFinishedText = finishedText;
    }

    public void setTickTextColor(String tickTextColor) {
        mTickTextColor = tickTextColor;
    }

    public void setTickText(String tickText) {
        mTickText = tickText;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.mOnFinishListener = onFinishListener;
    }

    public interface OnFinishListener {
        void onCountDownFinish();
    }
}
