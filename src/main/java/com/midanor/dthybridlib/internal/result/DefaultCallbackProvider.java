/*
 * Adapts a JS bridge callback to CallbackProvider. Each convenience method wraps its argument in a
 * SuccessResult or FailResult and hands it to emit. emit serializes the result with toJson and
 * passes the string to the stored callback's onCallBack.
 */
package com.midanor.dthybridlib.internal.result;

import android.support.annotation.NonNull;

import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;

public class DefaultCallbackProvider implements CallbackProvider {
    private CallBackFunction mCallback;

    /**
     * The constructor is private, so instances come only from newInstance.
     */
    private DefaultCallbackProvider(@NonNull CallBackFunction callback) {
        mCallback = callback;
    }

    public static DefaultCallbackProvider newInstance(@NonNull CallBackFunction callback) {
        return new DefaultCallbackProvider(callback);
    }

    @Override
    public void emit(@NonNull CallbackResult result) {
        // Every emit variant ends here, so each call makes exactly one onCallBack with one JSON
        // string.
        mCallback.onCallBack(result.toJson());
    }

    @Override
    public void emitSuccessResult() {
        emit(new SuccessResult());
    }

    @Override
    public void emitSuccessResult(@NonNull Object result) {
        emit(new SuccessResult(result));
    }

    @Override
    public void emitFailResult() {
        emit(new FailResult());
    }

    @Override
    public void emitFailResult(@NonNull String errorMessage) {
        emit(new FailResult(errorMessage));
    }
}
