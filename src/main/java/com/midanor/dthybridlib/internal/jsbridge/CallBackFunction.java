/*
 * Receives a bridge call's result as a string, such as FailResult JSON.
 */
package com.midanor.dthybridlib.internal.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
