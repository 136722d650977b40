/*
 * Shows a full-width dialog anchored to the bottom of the screen with photo, album and cancel
 * items, and reports the user's choice to a single listener. Picking photo or album dismisses the
 * dialog and hands the clicked view, tagged with PHOTO or ALBUM, to the listener. Cancelling, by
 * the cancel item or a touch outside, goes through onCancel, which hands the listener null
 * instead. The listener must be registered with setOnChooseImgItemClick before a pick to receive
 * anything.
 */
package com.midanor.dthybridlib.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.midanor.dthybridlib.R;

public class ChooseImgAlert extends DialogFragment {

    /**
     * Tag values set on the clicked view so the listener can tell the two items apart through
     * getTag.
     */
    public static final int PHOTO=0;
    public static final int ALBUM=1;

    private TextView mTvPhoto;
    private TextView mTvAlbum;
    private TextView mTvCancel;
    private OnChooseImgItemClick mOnChooseImgItemClick;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog=new Dialog(getActivity(),R.style.dthybrid_BottomDialog);
        View view= LayoutInflater.from(getContext()).inflate(R.layout.dthybrid_alert_choose_img,null);
        initView(view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(this);
        Window window=dialog.getWindow();
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        // -1 is MATCH_PARENT, so the dialog spans the full screen width.
        layoutParams.width=-1;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    private void initView(View view) {
        mTvPhoto = view.findViewById(R.id.tv_photo);
        mTvAlbum=view.findViewById(R.id.tv_album);
        mTvCancel=view.findViewById(R.id.tv_cancel);


        mTvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses dismiss rather than cancel, so onCancel does not also fire and a pick is
                // reported only once.
                getDialog().dismiss();
                if (mOnChooseImgItemClick!=null){
                    // The tag is set before the call because the listener receives only the view.
                    view.setTag(PHOTO);
                    mOnChooseImgItemClick.chooseImgItemClick(view);
                }

            }
        });
        mTvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
                if (mOnChooseImgItemClick!=null){
                    view.setTag(ALBUM);
                    mOnChooseImgItemClick.chooseImgItemClick(view);
                }

            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses cancel rather than dismiss, so onCancel runs and the listener is told with
                // a null view.
                getDialog().cancel();
            }
        });
    }

    public void setOnChooseImgItemClick(OnChooseImgItemClick onChooseImgItemClick){
        this.mOnChooseImgItemClick=onChooseImgItemClick;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        if (mOnChooseImgItemClick!=null){
            mOnChooseImgItemClick.chooseImgItemClick(null);
        }
    }

    public interface OnChooseImgItemClick{
        void chooseImgItemClick(View view);
    }

}
