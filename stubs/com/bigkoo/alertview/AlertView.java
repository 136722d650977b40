/*
 * Stand-in for the bigkoo AlertView library (com.bigkoo.alertview): a dialog, either a centred
 * alert or a bottom action sheet, with a title, a message, an area for an extra view and buttons.
 * The buttons are numbered from 0 through the destructive ones, then the others; the cancel button
 * (and, for an action sheet, a tap outside or Back) reports -1. Every button closes the dialog
 * before the listener is called.
 */
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the whole dialog in the constructor: a title row, a message row, the extra-view
 * container, a divider only when something sits above the buttons, then the buttons. An Alert with
 * exactly two buttons in all lays them side by side with cancel on the left; otherwise they stack
 * with cancel last, or, in an action sheet, cancel gets its own rounded panel below. An Alert
 * ignores Back and outside taps, and show sets its width to 80% of the screen, so 864 px on a 1080
 * px display.
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private static final int CANCEL_POSITION = -1;
    private static final int COLOR_BUTTON = Color.parseColor("#007AFF");
    private static final int COLOR_DESTRUCTIVE = Color.parseColor("#FF3B30");
    private static final int COLOR_LINE = Color.parseColor("#DDDDDD");

    private final Context mContext;
    private final Style mStyle;
    private final OnItemClickListener mListener;
    private final Dialog mDialog;
    private final LinearLayout mExtContainer;
    private final float mDensity;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        mContext = context;
        mStyle = style;
        mListener = onItemClickListener;
        mDensity = context.getResources().getDisplayMetrics().density;
        // The library draws its view inside the Activity's content view, not a Dialog, and offers
        // dismiss and isShowing. This stub opens its own Dialog window and has neither method, so
        // only a button closes it, or, in an action sheet, also Back or an outside tap.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackground(rounded(Color.WHITE));
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = text(title, 18, Color.BLACK);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            panel.addView(tvTitle);
        }
        if (!TextUtils.isEmpty(msg)) {
            panel.addView(text(msg, 15, Color.DKGRAY));
        }
        mExtContainer = new LinearLayout(context);
        mExtContainer.setOrientation(LinearLayout.VERTICAL);
        panel.addView(mExtContainer);
        if (panel.getChildCount() > 1) {
            mExtContainer.setPadding(0, 0, 0, dp(12));
            panel.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        int destructiveCount = destructive == null ? 0 : destructive.length;
        int otherCount = others == null ? 0 : others.length;
        boolean hasCancel = !TextUtils.isEmpty(cancel);
        boolean sideBySide = style == Style.Alert && destructiveCount + otherCount + (hasCancel ? 1 : 0) == 2;
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(sideBySide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        panel.addView(buttons);
        if (hasCancel && sideBySide) {
            addButton(buttons, cancel, CANCEL_POSITION, true);
        }
        for (int i = 0; i < destructiveCount; i++) {
            addButton(buttons, destructive[i], i, sideBySide).setTextColor(COLOR_DESTRUCTIVE);
        }
        for (int i = 0; i < otherCount; i++) {
            addButton(buttons, others[i], destructiveCount + i, sideBySide);
        }

        View content = panel;
        if (style == Style.ActionSheet) {
            LinearLayout sheet = new LinearLayout(context);
            sheet.setOrientation(LinearLayout.VERTICAL);
            int margin = dp(8);
            sheet.setPadding(margin, margin, margin, margin);
            sheet.addView(panel);
            if (hasCancel) {
                LinearLayout cancelPanel = new LinearLayout(context);
                cancelPanel.setBackground(rounded(Color.WHITE));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = margin;
                sheet.addView(cancelPanel, lp);
                addButton(cancelPanel, cancel, CANCEL_POSITION, false).setTypeface(Typeface.DEFAULT_BOLD);
            }
            content = sheet;
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    notifyClick(CANCEL_POSITION);
                }
            });
        } else {
            if (hasCancel && !sideBySide) {
                addButton(buttons, cancel, CANCEL_POSITION, false).setTypeface(Typeface.DEFAULT_BOLD);
            }
            mDialog.setCancelable(false);
        }
        mDialog.setContentView(content);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (style == Style.ActionSheet) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public void show() {
        mDialog.show();
        if (mStyle == Style.Alert && mDialog.getWindow() != null) {
            int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);
            mDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Puts a view (for example an input form) between the message and the buttons.
     */
    public AlertView addExtView(View extView) {
        mExtContainer.addView(extView);
        return this;
    }

    private View line() {
        View line = new View(mContext);
        line.setBackgroundColor(COLOR_LINE);
        return line;
    }

    private int dp(int value) {
        return (int) (value * mDensity);
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(10));
        return drawable;
    }

    private TextView text(String value, int sizeSp, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(value);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), dp(12), dp(16), 0);
        return tv;
    }

    private TextView addButton(LinearLayout parent, String label, final int position, boolean sideBySide) {
        if (parent.getChildCount() > 0) {
            parent.addView(line(), sideBySide ? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView button = new TextView(mContext);
        button.setText(label);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setTextColor(COLOR_BUTTON);
        button.setGravity(Gravity.CENTER);
        button.setMinHeight(dp(48));
        button.setPadding(dp(8), 0, dp(8), 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                notifyClick(position);
            }
        });
        parent.addView(button, sideBySide
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    private void notifyClick(int position) {
        if (mListener != null) {
            mListener.onItemClick(this, position);
        }
    }

    public static class Builder {
        private Context mContext;
        private Style mStyle = Style.Alert;
        private String mTitle;
        private String mCancelText;
        private String[] mOthers;
        private OnItemClickListener mOnItemClickListener;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setStyle(Style style) {
            mStyle = style;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            mCancelText = cancelText;
            return this;
        }

        public Builder setOthers(String[] others) {
            mOthers = others;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
            return this;
        }

        public AlertView build() {
            return new AlertView(mTitle, null, mCancelText, null, mOthers, mContext, mStyle, mOnItemClickListener);
        }
    }
}
