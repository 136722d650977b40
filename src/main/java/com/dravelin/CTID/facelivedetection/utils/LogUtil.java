package com.dravelin.CTID.facelivedetection.utils;

import android.util.Log;

/**
 * Logcat output of the live-detection screen.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
