package com.midanor.dtbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.midanor.dtbase.common.GlobalConstant;

/**
 * Picture helpers: network pictures through Glide (into an ImageView, or as the background of any
 * view), the maintenance greying of service icons, and down-sampled decoding of local photos.
 */
public class BitmapUtil {
    /**
     * Bounds for getSmallBitmap: a photo is decoded at the largest power-of-two reduction that
     * still covers 480 x 800.
     */
    private static final int SMALL_WIDTH = 480;
    private static final int SMALL_HEIGHT = 800;

    /**
     * The placeholder shows while loading and stays when the url is empty or fails.
     */
    public static void loadAllImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * The picture, scaled to fit inside the view, becomes the view's background; the view keeps
     * its size.
     */
    public static void loadFitCenterImage(Context context, String url, View view, int placeholder) {
        view.setBackgroundResource(placeholder);
        Glide.with(context).load(url).asBitmap().fitCenter().into(new BackgroundTarget(view));
    }

    /**
     * For a view whose height the caller sets from the picture's width:height rate: the picture
     * fills the whole background.
     */
    public static void loadFitCenterImageWithRate(Context context, String url, View view, int placeholder) {
        view.setBackgroundResource(placeholder);
        Glide.with(context).load(url).asBitmap().dontTransform().into(new BackgroundTarget(view));
    }

    /**
     * For a subject banner with no rate given: the view's height follows the picture's aspect at
     * the view's width (the screen width before layout), and the picture fills the background.
     */
    public static void loadFitCenterImageForSubject(Context context, String url, final View view, int placeholder) {
        view.setBackgroundResource(placeholder);
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = view.getWidth() > 0 ? view.getWidth() : Tools.getScreenWidth();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null && resource.getWidth() > 0) {
                    params.height = width * resource.getHeight() / resource.getWidth();
                    view.setLayoutParams(params);
                }
                view.setBackground(new BitmapDrawable(view.getResources(), resource));
            }
        });
    }

    /**
     * Shows the service's tag picture (greyed while the service is under maintenance), or hides
     * the tag when the service has none.
     */
    public static void appTag(Context context, ImageView ivTag, String tagImg, int status) {
        if (TextUtils.isEmpty(tagImg)) {
            ivTag.setVisibility(View.GONE);
            return;
        }
        ivTag.setVisibility(View.VISIBLE);
        Glide.with(context).load(tagImg).into(ivTag);
        ColorFilterUtil.setImageViewColorFilter(ivTag, status);
    }

    /**
     * A service under maintenance gets a grey icon and grey name; any other status the normal
     * ones.
     */
    public static void appIconGray(TextView tvName, ImageView ivIcon, int status) {
        ColorFilterUtil.setImageViewColorFilter(ivIcon, status);
        tvName.setTextColor(Color.parseColor(status == GlobalConstant.MAINTAIN ? "#999999" : "#333333"));
    }

    /**
     * Decodes a local photo down-sampled for upload; null when the file cannot be decoded.
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= SMALL_WIDTH
                && options.outHeight / (sampleSize * 2) >= SMALL_HEIGHT) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Puts the loaded picture in the view's background; Glide sizes it to the laid-out view.
     */
    private static class BackgroundTarget extends ViewTarget<View, Bitmap> {
        BackgroundTarget(View view) {
            super(view);
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            view.setBackground(new BitmapDrawable(view.getResources(), resource));
        }
    }
}
