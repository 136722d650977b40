/*
 * Starts and stops shake detection on the hosting HybridActivity. Each handler first stores its
 * callback with the activity under its own key, "watchShake" or "clearShake", and only then calls
 * the activity. This way the callback is already registered when the activity acts.
 */
package com.midanor.dthybridlib.device;

import android.content.Context;

import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;

/**
 * Description: 摇一摇监听
 */
public class Accelerometer {

    private BridgeWebView mBridgeWebView;
    private Context mContext;

    public Accelerometer(BridgeWebView bridgeWebView, Context context) {
        mBridgeWebView = bridgeWebView;
        mContext = context;
    }


    /**
     * 摇一摇
     */
    public void watchShake(String data, CallBackFunction callback) {
        // Throws ClassCastException if the context is not a HybridActivity.
        HybridActivity hybridActivity = (HybridActivity) mContext;
        hybridActivity.putCallback("watchShake", callback);
        hybridActivity.watchShake();
    }

    /**
     * 清除摇一摇监听
     */
    public void clearShake(String data, CallBackFunction callback) {
        HybridActivity hybridActivity = (HybridActivity) mContext;
        hybridActivity.putCallback("clearShake", callback);
        hybridActivity.clearShake();
    }
}
