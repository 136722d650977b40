/*
 * Shows a slide-to-match captcha whose background is loaded from a URL, or from a bundled drawable
 * when the URL is empty. Once Glide delivers the bitmap, SwipeCaptchaView builds a puzzle. The
 * SeekBar's progress moves the slider, and releasing the bar asks the view to match. The view's
 * callbacks decide the outcome: a match notifies OnSuccessListener and closes the dialog, while a
 * miss shows a toast and resets the slider. The refresh icon builds a new puzzle and re-enables
 * the bar.
 */
package com.midanor.dtuser.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.midanor.dtuser.R;
import com.yx.dtcaptcha.SwipeCaptchaView;

public class SwipeCaptchaDialog extends AlertDialog implements SwipeCaptchaView.OnCaptchaMatchCallback, SeekBar.OnSeekBarChangeListener {

    private Context mContext;
    private SwipeCaptchaView mSwipeCaptchaView;
    private SeekBar mSeekBar;
    private ImageView mIvRefresh;
    private ImageView mIvClose;
    private OnSuccessListener mOnSuccessListener;
    private String mBgUrl;

    public SwipeCaptchaDialog(@NonNull Context context, String bgUrl) {
        super(context, R.style.umeng_socialize_popup_dialog);
        mContext = context;
        mBgUrl = bgUrl;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtuser_captcha_dialog_swipe_view);

        mSwipeCaptchaView = (SwipeCaptchaView) findViewById(R.id.swipeCaptchaView);
        mSeekBar = (SeekBar) findViewById(R.id.dragBar);
        mIvRefresh = (ImageView) findViewById(R.id.iv_refresh);
        mIvClose = (ImageView) findViewById(R.id.iv_close);

        // TextUtils.isEmpty is true for both null and "", so either one falls back to the bundled
        // image.
        if (!TextUtils.isEmpty(mBgUrl)) {
            Glide.with(mContext).load(mBgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The puzzle is built only after a non-null bitmap arrives; no failure handler
                    // is given, so a failed load leaves the view without a puzzle.
                    if (resource != null) {
                        mSwipeCaptchaView.setImageBitmap(resource);
                        mSwipeCaptchaView.createCaptcha();
                    }
                }
            });
        } else {
            Glide.with(mContext).load(R.drawable.dtuser_local_captcha_bg).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        mSwipeCaptchaView.setImageBitmap(resource);
                        mSwipeCaptchaView.createCaptcha();
                    }
                }
            });
        }


        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeCaptchaView.createCaptcha();
                // Re-enabling is needed because a successful match disables the bar; progress 0
                // puts the slider back at the start for the new puzzle.
                mSeekBar.setEnabled(true);
                mSeekBar.setProgress(0);
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSwipeCaptchaView.setOnCaptchaMatchCallback(this);
        mSeekBar.setOnSeekBarChangeListener(this);

        // Taps outside are ignored, so besides a successful match the close icon is the on-screen
        // way out.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void matchSuccess(SwipeCaptchaView swipeCaptchaView) {
        // The listener runs before the bar is disabled and the dialog dismissed, so the dialog is
        // still showing when it is called.
        if (mOnSuccessListener != null) {
            mOnSuccessListener.onSuccess();
        }
        mSeekBar.setEnabled(false);
        dismiss();
    }

    @Override
    public void matchFailed(SwipeCaptchaView swipeCaptchaView) {
        Toast.makeText(mContext, "验证失败，请重试", Toast.LENGTH_SHORT).show();
        // Resetting the view and setting the progress to 0 keeps slider and bar in step for
        // another try at the same puzzle.
        swipeCaptchaView.resetCaptcha();
        mSeekBar.setProgress(0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change is forwarded, including programmatic ones such as setProgress(0), since
        // fromUser is not checked.
        mSwipeCaptchaView.setCurrentSwipeValue(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The bar's max is set again at each touch start, so progress maps one-to-one onto the
        // view's swipe range; with a max swipe value of 300, progress runs from 0 to 300.
        mSeekBar.setMax(mSwipeCaptchaView.getMaxSwipeValue());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mSwipeCaptchaView.matchCaptcha();
    }

    /**
     * Optional; with no listener set, a match still disables the bar and closes the dialog.
     */
    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        mOnSuccessListener = onSuccessListener;
    }

    public interface OnSuccessListener {
        void onSuccess();
    }
}
