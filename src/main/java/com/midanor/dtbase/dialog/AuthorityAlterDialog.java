/*
 * Shows a prompt dialog whose OK and cancel actions callers can replace with their own listeners.
 * The layout and its views are bound in onCreate, which runs when the dialog is first shown. The
 * click handlers read the listener fields at click time, so listeners may be set before or after
 * showing. Without listeners, cancel just dismisses, and OK opens the AuthIdentityActivity route
 * through Routers and then dismisses.
 */
package com.midanor.dtbase.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.R;
import com.midanor.dtrouter.Routers;

public class AuthorityAlterDialog extends AlertDialog {
    private Context mContext;
    TextView tvDialogContent;
    TextView tvOk;
    TextView tvCancel;
    private String mLevel;
    private OnOkClickListener mOnOkClickListener;
    private OnCancelClickListener mOnCancelClickListener;

    public AuthorityAlterDialog(@NonNull Context context, String level) {
        super(context, R.style.umeng_socialize_popup_dialog);
        mContext = context;
        mLevel = level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtbase_dialog_application_authority);
        tvDialogContent = findViewById(R.id.tv_dialog_content);
        tvOk = findViewById(R.id.tv_dialog_ok);
        tvCancel = findViewById(R.id.tv_dialog_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel listener fully replaces the default dismiss, so it must close the
                // dialog itself if that is wanted.
                if (null != mOnCancelClickListener) {
                    mOnCancelClickListener.onCancelClick(v);
                } else {
                    dismiss();
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An OK listener replaces both the routing and the dismiss.
                if (null != mOnOkClickListener) {
                    mOnOkClickListener.onOkClick(v);
                } else {
                    Routers.open(mContext, "router://AuthIdentityActivity");
                    dismiss();
                }
            }
        });
    }

    /**
     * tvDialogContent stays null until onCreate has run, so call this only after show().
     */
    public void setContent(String content) {
        tvDialogContent.setText(content);
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        mOnOkClickListener = onOkClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        mOnCancelClickListener = onCancelClickListener;
    }

    public interface OnOkClickListener {
        void onOkClick(View view);
    }

    public interface OnCancelClickListener {
        void onCancelClick(View view);
    }
}
