/*
 * Applies a colour from the web page to an Android progress bar kept as a tag on the web view
 * under R.string.dthybrid_key_pb. The bar is shown at progress 40 with its background set to the
 * first entry of the colors array, and no reply is sent through the callback.
 */
package com.midanor.dthybridlib.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgressBar {


    private BridgeWebView webView;
    private Context context;

    public ProgressBar(BridgeWebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    public void setColors(String data, CallBackFunction callBackFunction) {
        android.widget.ProgressBar progressBar = (android.widget.ProgressBar) webView.getTag(R.string.dthybrid_key_pb);
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray colors = jsonObject.getJSONArray("colors");
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(40);
            // Only index 0 is read; an empty array or a string Color.parseColor rejects throws and
            // is caught below, after the bar has already been shown.
            progressBar.setBackgroundColor(Color.parseColor((String) colors.get(0)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
