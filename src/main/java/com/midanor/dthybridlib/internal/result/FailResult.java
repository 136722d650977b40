/*
 * Serializes a failure outcome to JSON with code "1", the given or default message, and an empty
 * result.
 */
package com.midanor.dthybridlib.internal.result;

import android.support.annotation.NonNull;

import com.midanor.dthybridlib.internal.bean.CallbackResultBean;
import com.google.gson.Gson;

public final class FailResult implements CallbackResult {
    private String errorMessage;

    public FailResult() {
        errorMessage = DEFAULT_FAIL_MESSAGE;
    }

    public FailResult(@NonNull String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toJson() {
        // The literal "1" is the same value as FAIL_CODE in CallbackResult.
        return new Gson().toJson(new CallbackResultBean("1", errorMessage, ""));
    }
}
