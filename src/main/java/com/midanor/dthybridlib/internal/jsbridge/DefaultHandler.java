package com.midanor.dthybridlib.internal.jsbridge;

import com.midanor.dthybridlib.internal.result.FailResult;

/**
 * Answers page calls whose handler name no handler is registered under.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handle(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(new FailResult().toJson());
        }
    }
}
