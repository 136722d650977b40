/*
 * Stand-in for the social-share SDK's ShareAction (com.umeng.socialize, not served by any
 * registry). Sharing goes nowhere here: like the real SDK on a device without the target app
 * installed, share() reports onStart and then onError with a "not installed" error to the
 * callback, on the main thread. It never reports onResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private UMWeb mMedia;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        com.umeng.socialize.utils.Log.d("ShareAction", "share " + mMedia + " to " + platform + " from " + mActivity);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, new IllegalStateException("没有安装应用: the app for " + platform
                        + " is not installed, so nothing was shared"));
            }
        });
    }
}
