/*
 * Stand-in for NoHttp's database cookie store (com.yanzhenjie.nohttp.cookie, not served). The
 * callers only switch it off, and the stand-in queue keeps no cookies.
 */
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

public class DBCookieStore {
    private boolean mEnable = true;

    public DBCookieStore(Context context) {
    }

    public DBCookieStore setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }
}
