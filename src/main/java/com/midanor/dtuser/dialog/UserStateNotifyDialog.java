/*
 * A one-button notice dialog whose text comes from setContent; pressing confirm calls the
 * registered listener, if any, then dismisses the dialog.
 */
package com.midanor.dtuser.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtuser.R;

public class UserStateNotifyDialog extends AlertDialog {

    private DialogPositiveClickListener mListener;
    private String mContent;

    public UserStateNotifyDialog(@NonNull Context context) {
        super(context, R.style.dtUserBottomDialog);
    }

    public void setDialogPositiveClickListener(DialogPositiveClickListener listener){
        mListener = listener;
    }

    /**
     * The text is read only in onCreate, so it must be set before the dialog is first shown; later
     * calls do not change the text already on screen.
     */
    public void setContent(String content) {
        this.mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dtuser_dialog_user_state_notify);

        TextView content = (TextView)findViewById(R.id.dialog_content);
        TextView confirm = (TextView)findViewById(R.id.tv_confirm);

        content.setText(mContent);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
                // The dialog is dismissed after the listener runs, and also when no listener is
                // set.
                dismiss();
            }
        });
    }

    public interface DialogPositiveClickListener{
        void onClick(View v);
    }
}
