/*
 * A CountDownTimer bound to one button, used for a resend-code button. While it counts, each tick
 * marks the button selected and unclickable and shows the remaining seconds in the tick color.
 * onFinish restores the finished text and color and makes the button clickable again. The three
 * setters only store strings that onTick and onFinish read when they run, so they take effect from
 * the next tick or the finish, even after start.
 */
package com.midanor.dtbase.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * <p/>
 * 描述：倒计时工具类
 */
public class CountDownTimerUtils extends CountDownTimer {


    /**
     * Parsed tick color, recomputed on every tick from mTickTextColor.
     */
    private int mColor;
    private String mFinishedText;
    /**
     * Color string for the finished text; null or blank falls back to white.
     */
    private String mFinishedTextColor;
    private AppCompatButton mAppCompatButton;
    private String mTickTextColor;

    /**
     * @param appCompatButton    按钮
     * @param millisInFuture    总时间
     * @param countDownInterval 间隔时间
     */
    public CountDownTimerUtils(AppCompatButton appCompatButton, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mAppCompatButton = appCompatButton;
    }

    //计时过程显示
    @Override
    public void onTick(long millisUntilFinished) {
        // Selected state lets a state selector restyle the button while counting, and unclickable
        // blocks repeat requests until onFinish.
        mAppCompatButton.setSelected(true);
        mAppCompatButton.setClickable(false);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // setter values must be valid color strings.
        if (!Tools.isEmpty(mTickTextColor)) {
            mColor = Color.parseColor(mTickTextColor);
        } else {
            mColor = Color.parseColor("#959595");
        }
        mAppCompatButton.setTextColor(mColor);
        // Integer division truncates, e.g. 59,800 ms left shows "59", and the final tick can show
        // "0".
        mAppCompatButton.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        SpannableString spannableString = new SpannableString(mAppCompatButton.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mColor);
        // The span covers the first two characters, e.g. the digits "59" in "59秒后可重新发送", or "5秒"
        // when one digit remains. The text always has at least two characters because of the fixed
        // suffix.
        spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mAppCompatButton.setText(spannableString);
    }

    //计时完毕的方法
    @Override
    public void onFinish() {
        //重新给Button设置文字
        if (!Tools.isEmpty(mFinishedText)) {
            mAppCompatButton.setText(mFinishedText);
        } else {
            mAppCompatButton.setText("重新获取验证码");
        }
        //重新设置文字颜色
        if (mFinishedTextColor == null) {
            mAppCompatButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            if (Tools.isEmpty(mFinishedTextColor.trim())) {
                mAppCompatButton.setTextColor(Color.parseColor("#ffffff"));
            } else {
                mAppCompatButton.setTextColor(Color.parseColor(mFinishedTextColor));
            }
        }
        //重新设置按钮为可点击
        mAppCompatButton.setSelected(false);
        // Clickable again only here, so a timer cancelled before finishing leaves the button
        // unclickable.
        mAppCompatButton.setClickable(true);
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
}
