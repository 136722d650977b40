/*
 * A bottom-sheet DialogFragment offering photo, album and cancel. Photo and album cancel the
 * dialog, tag the clicked view with PHOTO (0) or ALBUM (1) and pass it to the registered
 * OnChooseImgItemClick, so the listener tells the two choices apart by that tag. Cancel only
 * closes the dialog.
 */
package com.midanor.dtuser.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.midanor.dtuser.R;

public class ChooseImgDialog extends DialogFragment {

    /**
     * These two values are the only tags a listener receives, each boxed as an Integer.
     */
    public static final int PHOTO = 0;
    public static final int ALBUM = 1;
    private TextView mTvPhoto;
    private TextView mTvAlbum;
    private TextView mTvCancel;
    private OnChooseImgItemClick mOnChooseImgItemClick;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.dtUserBottomDialog);
        // Inflating with a null parent drops the root view's layout parameters from the XML, so
        // the width is set on the window below instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dtuser_alert_choose_img, null);

        initView(view);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A MATCH_PARENT width together with BOTTOM gravity makes the dialog span the screen width
        // and sit against its bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    private void initView(View view) {
        mTvPhoto = (TextView) view.findViewById(R.id.tv_photo);
        mTvAlbum = (TextView) view.findViewById(R.id.tv_album);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        mTvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the listener runs, and the tag is set only when a
                // listener exists.
                getDialog().cancel();
                if (mOnChooseImgItemClick != null) {
                    v.setTag(Integer.valueOf(PHOTO));
                    mOnChooseImgItemClick.chooseImgItemClick(v);
                }
            }
        });
        mTvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
                if (mOnChooseImgItemClick != null) {
                    v.setTag(Integer.valueOf(ALBUM));
                    mOnChooseImgItemClick.chooseImgItemClick(v);
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
    }

    /**
     * A listener set after a choice is made misses that click; with no listener, both choices just
     * close the dialog.
     */
    public void setOnChooseImgItemClick(OnChooseImgItemClick onChooseImgItemClick) {
        mOnChooseImgItemClick = onChooseImgItemClick;
    }

    public interface OnChooseImgItemClick {
        void chooseImgItemClick(View view);
    }
}
