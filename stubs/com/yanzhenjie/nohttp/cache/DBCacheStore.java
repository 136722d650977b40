/*
 * Stand-in for NoHttp's database cache store (com.yanzhenjie.nohttp.cache, not served). The callers
 * only switch it off; when on, the queue lets the HTTP layer cache responses.
 */
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

public class DBCacheStore {
    private boolean mEnable = true;

    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    public boolean isEnable() {
        return mEnable;
    }
}
