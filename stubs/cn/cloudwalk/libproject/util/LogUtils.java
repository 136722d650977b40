/*
 * Stand-in for the face-liveness SDK's log helper (cn.cloudwalk.libproject.util, a vendor SDK that
 * was never public): writes to the Android log.
 */
package cn.cloudwalk.libproject.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, message);
    }
}
