/*
 * Stand-in for the face-liveness SDK's file helper (cn.cloudwalk.libproject.util, a vendor SDK
 * that was never public): the base folder for the SDK's files, the app's external files folder,
 * or its internal one when there is no external storage.
 */
package cn.cloudwalk.libproject.util;

import android.content.Context;

import java.io.File;

public final class Util {
    private Util() {
    }

    public static String getPackageFileBaseDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
