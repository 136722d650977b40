/*
 * Shows a notice dialog with a single OK button that only dismisses it. The message text comes
 * from the caller through setContent. Views are bound in onCreate, which runs when the dialog is
 * first shown, so content can be set only after that.
 */
package com.midanor.dtbase.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.R;

public class MaintainAltertDialog extends AlertDialog {
    private Context mContext;
    TextView tvDialogContent;
    TextView tvOk;
    TextView tvCancel;

    public MaintainAltertDialog(@NonNull Context context) {
        super(context, R.style.umeng_socialize_popup_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtbase_dialog_application_maintain);
        tvDialogContent = findViewById(R.id.tv_dialog_content);
        tvOk = findViewById(R.id.tv_dialog_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Calling this before show() fails, because tvDialogContent is still null until onCreate binds
     * it.
     */
    public void setContent(String content) {
        tvDialogContent.setText(content);
    }
}
