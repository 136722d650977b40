/*
 * Handles a plain-text input request from the web page. It reads optional placeholder and text
 * values from the JSON data, each defaulting to an empty string. It then asks the hosting
 * HybridActivity to show the input and stores the callback under the key plain for that activity
 * to answer later, so the context must be a HybridActivity.
 */
package com.midanor.dthybridlib.ui;

import android.content.Context;

import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;

import org.json.JSONObject;

public class Input {

    private BridgeWebView mWebView;
    private Context mContext;

    public Input(BridgeWebView webView, Context context) {
        this.mWebView = webView;
        this.mContext = context;
    }

    public void plain(String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String placeholder = jsonObject.optString("placeholder", "");
            String text = jsonObject.optString("text", "");
            ((HybridActivity) mContext).plain(placeholder, text);
            ((HybridActivity) mContext).putCallback("plain", callBackFunction);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, such as malformed JSON or a context that is not a
            // HybridActivity, is answered at once with a failure result.
            callBackFunction.onCallBack(new FailResult().toJson());
        }

    }


}
