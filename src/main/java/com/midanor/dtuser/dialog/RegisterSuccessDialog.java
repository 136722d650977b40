/*
 * Tells the user the account was created, using the shared notice layout with the register-success
 * text. Its confirm button runs the optional listener first and then closes the dialog.
 */
package com.midanor.dtuser.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtuser.R;

/**
 * Tells the user the account was created; its one button runs the positive listener and closes
 * the dialog.
 */
public class RegisterSuccessDialog extends AlertDialog {

    private DialogPositiveClickListener mListener;

    public RegisterSuccessDialog(@NonNull Context context) {
        // Uses the module's bottom dialog style.
        super(context, R.style.dtUserBottomDialog);
    }

    public void setDialogPositiveClickListener(DialogPositiveClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtuser_dialog_user_state_notify);
        ((TextView) findViewById(R.id.dialog_content)).setText(R.string.dtuser_register_success);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
                // The dialog closes whether or not a listener is set.
                dismiss();
            }
        });
    }

    public interface DialogPositiveClickListener {
        void onClick(View v);
    }
}
