/*
 * Stand-in for Matisse's (com.zhihu.matisse) SelectionCreator: the options of one picking, read by
 * MatisseActivity.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public final class SelectionCreator {

    /** The options of the picking under way; an engine cannot travel in an Intent. */
    static SelectionCreator sCurrent;

    private final Activity mActivity;
    final Set<MimeType> mMimeTypes;
    boolean mCountable;
    int mMaxSelectable = 1;
    boolean mCapture;
    CaptureStrategy mCaptureStrategy;
    int mOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    float mThumbnailScale = 0.5f;
    ImageEngine mImageEngine = new GlideEngine();

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        mActivity = activity;
        mMimeTypes = mimeTypes;
    }

    /** Numbers the chosen pictures in the grid, in the order they were picked. */
    public SelectionCreator countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    /** Offers taking a photo with the camera; needs captureStrategy. */
    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    /** Thumbnail size as a share of a grid cell. */
    public SelectionCreator thumbnailScale(float scale) {
        mThumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        sCurrent = this;
        mActivity.startActivityForResult(new Intent(mActivity, MatisseActivity.class), requestCode);
    }
}
