/*
 * Loads a text asset through the web view's own context and runs it as script in the page.
 * webViewLoadLocalJs gets the whole asset as one string from assetFile2Str and skips evaluation
 * when reading failed.
 */
package com.midanor.dthybridlib.internal.jsbridge;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BridgeUtil {

    /**
     * Runs a script from the app's assets in the page.
     *
     * @param view the page
     * @param path asset path, e.g. WebViewJavascriptBridge.js
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String js = assetFile2Str(view, path);
        if (js != null) {
            view.evaluateJavascript(js, null);
        }
    }

    /**
     * Collects the asset in 4096-byte chunks and decodes it as UTF-8 only after the last chunk, so
     * a multi-byte character split across two chunks stays intact. Any IOException while opening
     * or reading yields null.
     */
    private static String assetFile2Str(WebView view, String path) {
        InputStream in = null;
        try {
            in = view.getContext().getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
