/*
 * Stand-in for the yancy ImageSelector library's ImageConfig: the options of one picking, read by
 * ImageSelectorActivity.
 */
package com.yancy.imageselector;

import android.graphics.Color;

public class ImageConfig {

    /** Pictures that can be picked when singleSelect() is not used. */
    static final int MULTI_SELECT_MAX = 9;

    final ImageLoader mLoader;
    final int mSteepToolBarColor;
    final int mTitleBgColor;
    final int mTitleSubmitTextColor;
    final int mTitleTextColor;
    final boolean mCrop;
    final boolean mSingleSelect;
    final String mFilePath;

    private ImageConfig(Builder builder) {
        mLoader = builder.mLoader;
        mSteepToolBarColor = builder.mSteepToolBarColor;
        mTitleBgColor = builder.mTitleBgColor;
        mTitleSubmitTextColor = builder.mTitleSubmitTextColor;
        mTitleTextColor = builder.mTitleTextColor;
        mCrop = builder.mCrop;
        mSingleSelect = builder.mSingleSelect;
        mFilePath = builder.mFilePath;
    }

    public static class Builder {
        private final ImageLoader mLoader;
        private int mSteepToolBarColor = Color.parseColor("#3F51B5");
        private int mTitleBgColor = Color.parseColor("#3F51B5");
        private int mTitleSubmitTextColor = Color.WHITE;
        private int mTitleTextColor = Color.WHITE;
        private boolean mCrop;
        private boolean mSingleSelect;
        private String mFilePath = "/temp/pictures";

        public Builder(ImageLoader loader) {
            mLoader = loader;
        }

        /** Colour of the status bar over the picker. */
        public Builder steepToolBarColor(int color) {
            mSteepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            mTitleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            mTitleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            mTitleTextColor = color;
            return this;
        }

        /** The picture picked is returned cut to its centre square (single select). */
        public Builder crop() {
            mCrop = true;
            return this;
        }

        /** One tap picks one picture and closes the picker. */
        public Builder singleSelect() {
            mSingleSelect = true;
            return this;
        }

        /** Folder, under the external storage, where cropped pictures are written. */
        public Builder filePath(String path) {
            mFilePath = path;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
