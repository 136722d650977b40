/*
 * Shows a modal tip dialog whose one login view dismisses it and then calls the OnLoginListener
 * given at construction. Its views are looked up in onCreate, so setContent works only after the
 * dialog has been created, which normally happens when it is first shown.
 */
package com.yx.dtlogin.gesture.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.yx.dtlogin.R;

public class PatternTipDialog extends AlertDialog {

    private Context mContext;
    private OnLoginListener mOnLoginListener;

    private TextView mTvContent, mTvTitle;

    public PatternTipDialog(@NonNull Context context, OnLoginListener onLoginListener) {
        super(context, R.style.dtlogin_dialog);
        mContext = context;
        mOnLoginListener = onLoginListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtlogin_dialog_tip_pattern);
        final TextView tvLogin = (TextView) findViewById(R.id.tv_login);
        mTvContent = (TextView) findViewById(R.id.tv_dialog_content);
        mTvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        // If the layout has no tv_login view, no click handler is set and the dialog has no way to
        // close itself.
        if (tvLogin != null) {
            tvLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is already closed when onLogin runs.
                    PatternTipDialog.this.dismiss();
                    if (mOnLoginListener != null) {
                        mOnLoginListener.onLogin();
                    }
                }
            });
        }

        // Because touches outside and the back key are both ignored, the login view is the only
        // way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setContent(String content) {
        // This throws a NullPointerException if it is called before onCreate has bound mTvContent.
        mTvContent.setText(content);
    }

    public interface OnLoginListener {
        void onLogin();
    }
}
