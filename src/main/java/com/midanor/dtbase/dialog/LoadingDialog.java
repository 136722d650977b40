/*
 * Shows the loading layout with an optional tip text. A null or empty text leaves the layout's own
 * tip unchanged, and touches outside the dialog do not close it.
 */
package com.midanor.dtbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.midanor.dtbase.R;

public class LoadingDialog extends Dialog {

    private String text;

    public LoadingDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public LoadingDialog(Context context, String text) {
        super(context, R.style.CommonDialog);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dtbase_dialog_loading);
        TextView tvTip = (TextView) findViewById(R.id.tv_tip);
        if (!TextUtils.isEmpty(text)) {
            tvTip.setText(text);
        }
        // Only outside touches are turned off here, so the back key can still cancel the dialog.
        this.setCanceledOnTouchOutside(false);
    }
}
