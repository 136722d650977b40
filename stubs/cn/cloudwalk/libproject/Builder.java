/*
 * Stand-in for the face-liveness SDK's setup builder (cn.cloudwalk.libproject, a vendor SDK that
 * was never public). startActivity opens the liveness screen only when the engine was initialised
 * with this builder's licence (CloudwalkSDK.cwInit, which never succeeds here: see there);
 * otherwise it reports onLivenessFail with the licence error at once, on the main thread, and no
 * liveness check starts.
 */
package cn.cloudwalk.libproject;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;

import java.util.List;

public class Builder {
    private static final String TAG = "FaceLiveBuilder";

    public static String licence;

    /** The callback of the liveness screen that is open, or about to open. */
    static volatile FrontDetectCallback sCallback;

    private String mLicence;
    private FrontDetectCallback mCallback;
    private boolean mServerLive;
    private boolean mFrontHack;
    private boolean mResultPage;
    private String mPublicFilePath;
    private List<Integer> mLives;
    private int mLiveCount;
    private boolean mLiveRandom;
    private boolean mRerun;
    private int mLiveLevel;
    private int mLiveTime;
    private String mLogImagePath;

    public Builder setLicence(String licence) {
        mLicence = licence;
        return this;
    }

    public Builder setFrontDetectCallback(FrontDetectCallback callback) {
        mCallback = callback;
        return this;
    }

    public Builder isServerLive(boolean serverLive) {
        mServerLive = serverLive;
        return this;
    }

    public Builder isFrontHack(boolean frontHack) {
        mFrontHack = frontHack;
        return this;
    }

    public Builder isResultPage(boolean resultPage) {
        mResultPage = resultPage;
        return this;
    }

    public Builder setPublicFilePath(String publicFilePath) {
        mPublicFilePath = publicFilePath;
        return this;
    }

    public Builder setLives(List<Integer> lives, int liveCount, boolean random, boolean rerun, int liveLevel) {
        mLives = lives;
        mLiveCount = liveCount;
        mLiveRandom = random;
        mRerun = rerun;
        mLiveLevel = liveLevel;
        return this;
    }

    public Builder setLiveTime(int liveTime) {
        mLiveTime = liveTime;
        return this;
    }

    public Builder setLogImagePath(String logImagePath) {
        mLogImagePath = logImagePath;
        return this;
    }

    public void startActivity(Context context, Class<?> liveActivity) {
        final FrontDetectCallback callback = mCallback;
        if (!CloudwalkSDK.isInitialised(mLicence)) {
            final int code = mLicence == null || mLicence.isEmpty()
                    ? CloudwalkSDK.CW_NO_LICENCE : CloudwalkSDK.CW_LICENCE_INVALID;
            Log.e(TAG, "no liveness check without a licensed engine, code " + code);
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLivenessFail(code);
                    }
                });
            }
            return;
        }
        sCallback = callback;
        Log.d(TAG, "liveness " + mLives + " x" + mLiveCount + " level " + mLiveLevel + " in " + mLiveTime
                + "s, random " + mLiveRandom + ", rerun " + mRerun + ", server " + mServerLive + ", front hack "
                + mFrontHack + ", result page " + mResultPage + ", files " + mPublicFilePath + ", log images "
                + mLogImagePath);
        context.startActivity(new Intent(context, liveActivity));
    }

    /**
     * The app's verdict on a liveness result (9/9 failed, 10/1 passed), shown on the liveness
     * screen's result page. No liveness screen opens here, so it is only logged.
     */
    public void setFaceLiveResult(Context context, int resultCode, int flag) {
        Log.d(TAG, "face live result " + resultCode + "/" + flag);
    }
}
