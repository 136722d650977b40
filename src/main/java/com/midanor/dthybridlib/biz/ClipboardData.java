/*
 * Copies text sent from the web page onto the system clipboard and replies through the bridge
 * callback. The page calls setData with a JSON string, and the context supplies the clipboard
 * service; the stored web view is not read here.
 */
package com.midanor.dthybridlib.biz;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipboardData {
    private Context context;
    private BridgeWebView webView;

    public ClipboardData(BridgeWebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    public void setData(String data, CallBackFunction callback) {
        try {
            // Input must be a JSON object with a string "text" key; bad JSON or a missing key
            // takes the JSONException path and replies with a failure.
            JSONObject jsonObject = new JSONObject(data);
            String copiedText = jsonObject.getString("text");
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Creates a new text clip to put on the clipboard
            ClipData clip = ClipData.newPlainText("文本", copiedText);
            // Set the clipboard's primary clip.
            clipboardManager.setPrimaryClip(clip);
            callback.onCallBack(new SuccessResult().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onCallBack(new FailResult().toJson());
        }
    }
}
