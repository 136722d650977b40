/*
 * Sends a data string to the page, optionally with a callback for the response.
 */
package com.midanor.dthybridlib.internal.jsbridge;

public interface WebViewJavascriptBridge {
    void send(String data);

    void send(String data, CallBackFunction responseCallback);
}
