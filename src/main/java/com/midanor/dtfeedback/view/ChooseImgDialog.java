/*
 * Full-width dialog pinned to the bottom of the screen offering photo, album or cancel. Each
 * choice closes the dialog first. Then, if a listener was set through setOnChooseImgItemClick, the
 * clicked view is tagged with PHOTO or ALBUM and handed to it. Cancel only closes the dialog. With
 * no listener set, the two choices also only close it.
 */
package com.midanor.dtfeedback.view;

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

import com.midanor.dtfeedback.R;

public class ChooseImgDialog extends DialogFragment {

    /**
     * PHOTO and ALBUM are set as the clicked view's tag so the listener can tell which choice was
     * made.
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
        // The bottom-dialog style controls the dialog's look.
        Dialog dialog = new Dialog(getActivity(), R.style.dtFeedbackBottomDialog);
        // Inflated with no parent because the dialog has none yet; setContentView attaches it
        // next.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dtfeedback_alert_choose_img, null);
        initView(view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT width plus BOTTOM gravity makes the dialog a strip across the bottom edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    private void initView(View view) {
        mTvPhoto = view.findViewById(R.id.tv_photo);
        mTvAlbum = view.findViewById(R.id.tv_album);
        mTvCancel = view.findViewById(R.id.tv_cancel);

        mTvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels before notifying, so the dialog closes whether or not a listener is
                // present.
                getDialog().cancel();
                if (mOnChooseImgItemClick != null) {
                    // The tag is rewritten on every click, and the listener reads it with getTag
                    // to tell the choices apart.
                    v.setTag(PHOTO);
                    mOnChooseImgItemClick.chooseImgItemClick(v);
                }
            }
        });

        mTvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
                if (mOnChooseImgItemClick != null) {
                    v.setTag(ALBUM);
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
     * Must be set before the user taps; passing null makes the choices only close the dialog.
     */
    public void setOnChooseImgItemClick(OnChooseImgItemClick onChooseImgItemClick) {
        mOnChooseImgItemClick = onChooseImgItemClick;
    }

    /**
     * Gets the clicked view, whose tag holds PHOTO or ALBUM.
     */
    public interface OnChooseImgItemClick {
        void chooseImgItemClick(View view);
    }
}
