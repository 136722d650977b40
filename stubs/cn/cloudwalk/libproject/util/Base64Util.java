/*
 * Stand-in for the face-liveness SDK's Base64 helper (cn.cloudwalk.libproject.util, a vendor SDK
 * that was never public): Base64 without line breaks.
 */
package cn.cloudwalk.libproject.util;

import android.util.Base64;

public final class Base64Util {
    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
