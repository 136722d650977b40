/*
 * Implements the push client's Logger on top of Android's Log under the MPUSH tag, and drops every
 * call until enable(true) is called.
 */
package com.midanor.android.pushlib.mpush;

import android.util.Log;

import com.mpush.api.Logger;

public final class MPushLog implements Logger {
    public final static String sTag = "MPUSH";
    private boolean enable = false;

    @Override
    public void enable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void d(String format, Object... args) {
        // Because the flag is checked first, String.format runs only when logging is on, and a
        // format that does not match its args throws only then.
        if (enable) {
            Log.d(sTag, String.format(format, args));
        }
    }

    @Override
    public void i(String format, Object... args) {
        if (enable) {
            Log.i(sTag, String.format(format, args));
        }
    }

    @Override
    public void w(String format, Object... args) {
        if (enable) {
            Log.w(sTag, String.format(format, args));
        }
    }

    @Override
    public void e(Throwable e, String format, Object... args) {
        if (enable) {
            Log.e(sTag, String.format(format, args), e);
        }
    }
}
