package com.midanor.dthybridlib;

import android.support.annotation.NonNull;

public interface AuthProvider {
    /**
     * append refresh_token string, format:
     * .../api?param1param2=..&refresh_token=...
     *
     * @param result callback, onFail is called if no token is available
     */
    void appendRefreshToken(SingleResult<String> result);

    interface SingleResult<T> {
        void onSuccess(@NonNull T ac);
        void onFail();
    }
}
