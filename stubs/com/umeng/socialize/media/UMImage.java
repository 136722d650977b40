/*
 * Stand-in for the social-share SDK's image media (com.umeng.socialize.media, not served): a
 * thumbnail given as a drawable resource or as an image URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String mSource;

    public UMImage(Context context, int resId) {
        mSource = "res:" + resId;
    }

    public UMImage(Context context, String url) {
        mSource = url;
    }

    @Override
    public String toString() {
        return "UMImage{" + mSource + "}";
    }
}
