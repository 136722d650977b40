/*
 * Shows short toasts. They can be positioned by a gravity and offsets configured through the
 * static setters, which are process-wide and apply to every later call.
 */
package com.midanor.dthybridlib.internal.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static boolean mUseCustom;
    private static int mGravity;
    private static int mXOffset;
    private static int mYOffset;

    public static void setXOffset(int xOffset) {
        mXOffset = xOffset;
    }

    public static void setYOffset(int yOffset) {
        mYOffset = yOffset;
    }

    public static void setUseCustom(boolean useCustom) {
        mUseCustom = useCustom;
    }

    public static void setGravity(int gravity) {
        mGravity = gravity;
    }

    public static void showToast(Context context, String content) {

        // Default mode ignores gravity and offsets. In custom mode, any setting never assigned
        // passes 0.
        if (!mUseCustom) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        } else {
            Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            toast.setGravity(mGravity, mXOffset, mYOffset);
            toast.show();
        }
    }
}
