/*
 * Declares how a bridge handler reports an outcome: emit a prepared result, or build a success or
 * failure one.
 */
package com.midanor.dthybridlib.internal.result;

import android.support.annotation.NonNull;

public interface CallbackProvider {
    void emit(@NonNull CallbackResult result);
    void emitSuccessResult();
    void emitSuccessResult(@NonNull Object result);
    void emitFailResult();
    void emitFailResult(@NonNull String errorMessage);
}
