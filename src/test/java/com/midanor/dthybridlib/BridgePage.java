package com.midanor.dthybridlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Plays the page's side of the bridge the way WebViewJavascriptBridge.js does (Robolectric's web
 * view runs no script): the ddjsscheme:// signals and returned queues go to the screen's
 * BridgeWebViewClient, and the app's answers are read from the script it runs in the page.
 */
public final class BridgePage {
    private static final String HANDLE = "WebViewJavascriptBridge._handleMessageFromNative(";
    private final BridgeWebView mWebView;
    private final WebViewClient mClient;
    private int mSeq;

    public BridgePage(BridgeWebView webView) {
        mWebView = webView;
        mClient = shadowOf(webView).getWebViewClient();
    }

    /** The page has loaded and asks for the bridge script; returns the last script the app ran. */
    public String load(String url) {
        mClient.onPageFinished(mWebView, url);
        mClient.shouldOverrideUrlLoading(mWebView, "ddjsscheme://__bridge_loaded__");
        return shadowOf(mWebView).getLastEvaluatedJavascript();
    }

    /** Calls dd.native.call with {handlerName, params}; returns the call's callback id. */
    public String call(String handlerName, String params) throws Exception {
        JSONObject data = new JSONObject().put("handlerName", handlerName).put("params", new JSONObject(params));
        return send("dd.native.call", data.toString());
    }

    /** Queues one message, signals the app and hands over the queue when the app asks for it. */
    public String send(String bridgeHandler, String data) throws Exception {
        String id = "cb_" + (++mSeq) + "_" + System.currentTimeMillis();
        JSONObject message = new JSONObject().put("handlerName", bridgeHandler).put("data", data).put("callbackId", id);
        mClient.shouldOverrideUrlLoading(mWebView, "ddjsscheme://__queue_message__/");
        assertEquals("WebViewJavascriptBridge._fetchQueue();", shadowOf(mWebView).getLastEvaluatedJavascript());
        mClient.shouldOverrideUrlLoading(mWebView, "ddjsscheme://return/_fetchQueue/"
                + encodeURIComponent(new JSONArray().put(message).toString()));
        return id;
    }

    /** The app's answer to the call, {errorCode, errorMessage, result}, or null when none came. */
    public JSONObject answer(String id) throws JSONException {
        String js = shadowOf(mWebView).getLastEvaluatedJavascript();
        if (js == null || !js.startsWith(HANDLE)) {
            return null;
        }
        String quoted = js.substring(HANDLE.length(), js.length() - 2);
        JSONObject message = new JSONObject(new JSONArray("[" + quoted + "]").getString(0));
        if (!id.equals(message.optString("responseId"))) {
            return null;
        }
        return new JSONObject(message.getString("responseData"));
    }

    /** Calls a handler and returns its immediate answer. */
    public JSONObject ask(String handlerName, String params) throws Exception {
        return answer(call(handlerName, params));
    }

    private static String encodeURIComponent(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
    }
}
