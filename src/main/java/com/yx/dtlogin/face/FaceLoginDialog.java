/*
 * Shows a non-cancellable dialog with OK and cancel actions. Each action runs a listener if one
 * was set; otherwise OK routes to the name-auth screen and cancel dismisses.
 */
package com.yx.dtlogin.face;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtrouter.Routers;
import com.yx.dtlogin.R;

public class FaceLoginDialog extends AlertDialog {
	private Context mContext;

	TextView tvDialogContent,tvOk,tvCancel;
	private OnOkClickListener mOnOkClickListener;
	private OnCancelClickListener mOnCancelClickListener;

	public FaceLoginDialog(@NonNull Context context) {
		super(context, R.style.umeng_socialize_popup_dialog);
		this.mContext=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dtlogin_dialog_face_login);
		tvDialogContent=findViewById(R.id.tv_dialog_content);
		tvOk=findViewById(R.id.tv_dialog_ok);
		tvCancel=findViewById(R.id.tv_dialog_cancel);

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // A custom cancel listener replaces the default dismiss, so it must close the
                // dialog itself.
                if(mOnCancelClickListener!=null){
                    mOnCancelClickListener.onCancelClick(view);
                }else {
                    dismiss();
                }
			}
		});

		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                if(mOnOkClickListener!=null){
                    mOnOkClickListener.onOkClick(view);
                }else {
                    // to name auth
                    Routers.open(mContext,"router://NameAuthActivity");
                    dismiss();
                }
			}
		});

		// Only the two buttons can close the dialog; a tap outside it does nothing.
		setCanceledOnTouchOutside(false);
	}

	public void setContent(String content) {
		// tvDialogContent is assigned only in onCreate. Call this after the dialog has been shown.
		this.tvDialogContent.setText(content);
	}

	public void setOnOkClickListener(OnOkClickListener listener) {
		this.mOnOkClickListener = listener;
	}
	public void setOnCancelClickListener(OnCancelClickListener listener) {
		this.mOnCancelClickListener = listener;
	}

	public interface OnOkClickListener {
		void onOkClick(View view);
	}
	public interface OnCancelClickListener {
		void onCancelClick(View view);
	}

}
