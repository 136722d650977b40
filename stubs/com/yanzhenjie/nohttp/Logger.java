/*
 * Stand-in for NoHttp's Logger (com.yanzhenjie.nohttp, not served): the request queue logs through
 * it when debugging is on.
 */
package com.yanzhenjie.nohttp;

import android.util.Log;

public final class Logger {
    private static volatile boolean sDebug;
    private static volatile String sTag = "NoHttp";

    private Logger() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void d(String message) {
        if (sDebug) {
            Log.d(sTag, message);
        }
    }
}
