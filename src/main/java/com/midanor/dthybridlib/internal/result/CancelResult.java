/*
 * Serializes a cancellation outcome to JSON with CANCEL_CODE, the given or default message, and an
 * empty result.
 */
package com.midanor.dthybridlib.internal.result;

import android.support.annotation.NonNull;

import com.midanor.dthybridlib.internal.bean.CallbackResultBean;
import com.google.gson.Gson;

public final class CancelResult implements CallbackResult {
    private String errorMessage;

    public CancelResult() {
        errorMessage = DEFAULT_CANCEL_MESSAGE;
    }

    public CancelResult(@NonNull String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toJson() {
        // A new Gson is built on each call, and the result slot is an empty string rather than
        // null.
        return new Gson().toJson(new CallbackResultBean(CANCEL_CODE, errorMessage, ""));
    }
}
