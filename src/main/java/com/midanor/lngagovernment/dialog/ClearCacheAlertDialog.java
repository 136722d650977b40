/*
 * Shows how much cache was cleared, in a dialog with one button that dismisses it. The text can
 * come before or after the view exists. setContent always keeps it in mContent and also writes it
 * to the view once onCreate has built the view. onCreate then applies whatever was stored earlier.
 */
package com.midanor.lngagovernment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.lngagovernment.R;

/**
 * Tells how much cache was cleared; its button closes it. The content may be set after show().
 */
public class ClearCacheAlertDialog extends AlertDialog {
    private TextView mTvContent;
    private String mContent;

    public ClearCacheAlertDialog(@NonNull Context context) {
        super(context, R.style.umeng_socialize_popup_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clear_cache);
        mTvContent = (TextView) findViewById(R.id.tv_clear_cache_content);
        // Text set before show() only reaches the screen here, because the text view does not
        // exist until onCreate.
        mTvContent.setText(mContent);
        findViewById(R.id.tv_clear_cache_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContent(String content) {
        mContent = content;
        // Before onCreate the view is null, so the text is only stored and onCreate applies it
        // later.
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
    }
}
