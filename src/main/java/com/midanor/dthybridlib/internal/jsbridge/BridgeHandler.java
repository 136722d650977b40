/*
 * Handles a bridge request's data string and replies through the given callback.
 */
package com.midanor.dthybridlib.internal.jsbridge;

public interface BridgeHandler {
    void handle(String data, CallBackFunction function);
}
