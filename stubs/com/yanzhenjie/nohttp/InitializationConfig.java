/*
 * Stand-in for NoHttp's InitializationConfig (com.yanzhenjie.nohttp, not served): timeouts and the
 * network executor the request queue uses.
 */
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

public final class InitializationConfig {
    private final int mConnectionTimeout;
    private final int mReadTimeout;
    private final DBCacheStore mCacheStore;
    private final URLConnectionNetworkExecutor mNetworkExecutor;

    private InitializationConfig(Builder builder) {
        mConnectionTimeout = builder.mConnectionTimeout;
        mReadTimeout = builder.mReadTimeout;
        mCacheStore = builder.mCacheStore;
        mNetworkExecutor = builder.mNetworkExecutor;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    /** Responses are cached by the HTTP layer only when a cache store is set and enabled. */
    public boolean isCacheEnabled() {
        return mCacheStore != null && mCacheStore.isEnable();
    }

    public URLConnectionNetworkExecutor getNetworkExecutor() {
        return mNetworkExecutor;
    }

    public static final class Builder {
        private int mConnectionTimeout = 10 * 1000;
        private int mReadTimeout = 10 * 1000;
        private DBCacheStore mCacheStore;
        private URLConnectionNetworkExecutor mNetworkExecutor = new URLConnectionNetworkExecutor();

        private Builder() {
        }

        public Builder connectionTimeout(int timeout) {
            mConnectionTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            mReadTimeout = timeout;
            return this;
        }

        public Builder cacheStore(DBCacheStore cacheStore) {
            mCacheStore = cacheStore;
            return this;
        }

        /** The stand-in sends and keeps no cookies; the callers switch the store off anyway. */
        public Builder cookieStore(DBCookieStore cookieStore) {
            return this;
        }

        public Builder networkExecutor(URLConnectionNetworkExecutor executor) {
            mNetworkExecutor = executor;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
