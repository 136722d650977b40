/*
 * Stand-in for the social-share SDK's log helper (com.umeng.socialize.utils, not served): writes to
 * the Android log.
 */
package com.umeng.socialize.utils;

public final class Log {
    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
