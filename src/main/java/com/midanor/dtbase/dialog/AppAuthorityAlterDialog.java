/*
 * The content text is kept in a field so it can be set before the layout exists. onCreate inflates
 * the layout, applies the stored text and wires both buttons. setContent called after that also
 * writes straight to the view.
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

/**
 * Tells the user which auth a service still needs. OK opens the identity auth screen, Cancel
 * closes the dialog. Unlike AuthorityAlterDialog, the content may be set before show().
 */
public class AppAuthorityAlterDialog extends AlertDialog {
    private Context mContext;
    private TextView mTvContent;
    private String mContent;

    public AppAuthorityAlterDialog(@NonNull Context context) {
        super(context, R.style.umeng_socialize_popup_dialog);
        // This is the context passed in, kept so that the OK button opens the route from it.
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtbase_dialog_application_authority);
        mTvContent = findViewById(R.id.tv_dialog_content);
        // Text given to setContent before show is applied here; without a call the field is null
        // and the view shows no text.
        mTvContent.setText(mContent);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(mContext, "router://AuthIdentityActivity");
                dismiss();
            }
        });
    }

    public void setContent(String content) {
        mContent = content;
        // Before onCreate the view is still null, so only the field is stored and onCreate shows
        // it later.
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
    }
}
