package com.midanor.dthybridlib.internal.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.midanor.dthybridlib.internal.bean.HybridConfig;
import com.midanor.dtbase.common.GlobalConstant;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BridgeWebViewClient extends WebViewClient {
    private BridgeWebView webView;
    /**
     * Null when the two-argument constructor is used, in which case page titles are not shown.
     */
    private TextView tvTitle;
    private OnLoadPage mOnLoadPage;

    /**
     * Loads the URL carried in msg.obj on the thread that built this client. Any pending messages
     * are dropped in onPageFinished.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            String url = (String) msg.obj;
            webView.loadUrl(url);
        }
    };

    public BridgeWebViewClient(BridgeWebView webView, TextView tvTitle, OnLoadPage onLoadPage) {
        this.webView = webView;
        this.tvTitle = tvTitle;
        mOnLoadPage = onLoadPage;
    }

    public BridgeWebViewClient(BridgeWebView webView, OnLoadPage onLoadPage) {
        this.webView = webView;
        this.tvTitle = null;
        mOnLoadPage = onLoadPage;
    }

    /**
     * Receives the navigations that shouldOverrideUrlLoading blocks: web URLs go to loadPageUrl
     * and every other scheme goes to loadScheme.
     */
    public interface OnLoadPage {
        void loadScheme(String url);
        void loadPageUrl(String url);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("ddjsscheme://return/")) { // 如果是返回数据
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            webView.handlerReturnData(url);
            Log.d("Hybrid", "## 拦截到：" + url);
            return true;
        } else if (url.startsWith("ddjsscheme://")) {
            // Only this exact URL injects the bridge script from local assets. Every ddjsscheme
            // URL, including this one, then flushes the message queue.
            if (url.equals("ddjsscheme://__bridge_loaded__")) {
                BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");
            }
            webView.flushMessageQueue();
            Log.d("Hybrid", "## 拦截到：" + url);
            return true;
        } else if (url.startsWith("https://") || url.startsWith("http://")) {
            if (mOnLoadPage != null) {
                mOnLoadPage.loadPageUrl(url);
            }
            return true;
        } else {
            if (mOnLoadPage != null) {
                mOnLoadPage.loadScheme(url);
            }
            return true;
        }
    }

    /**
     * Left empty without calling super.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (tvTitle != null) {
            tvTitle.setText(view.getTitle());
        }
        // Startup messages are dispatched in list order, then the list is set to null so a later
        // page finish does not send them again.
        if (webView.getStartupMessage() != null) {
            for (Message m : webView.getStartupMessage()) {
                webView.dispatchMessage(m);
            }
            webView.setStartupMessage(null);
        }
        //清除待处理的消息
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the load instead of proceeding, so the page fails to load.
        handler.cancel();
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // For one fixed site root, a visit that is not a reload stops the current load and loads
        // the same URL again, and super is not called.
        if (url.equals("https://hzdtgp.yyhj.zjzwfw.gov.cn/")) {
            if (!isReload) {
                view.stopLoading();
                view.loadUrl(url);
            }
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // These SDK script URLs (http and file schemes) get a stub whose document.write adds a
        // script tag for the replacement hybridapi script, so the page runs that script in their
        // place.
        if (url.equals("http://app.zjzwfw.gov.cn/client/jssdk/js/index.js") || 
                url.equals("file://app.zjzwfw.gov.cn/client/jssdk/js/index.js")||
                url.equals("http://app.zjzwfw.gov.cn/client/jssdkJS/writejs/index.js")||
                url.equals("http://app.zjzwfw.gov.cn/client/jssdknew/writejs/index.js")||
                url.equals("http://app.zjzwfw.gov.cn/client/jssdkcheck/writejs/index.js")) {
            String urlResult = "https://engine.vendor.example/ddhybirdengine/hybridapi.js";
            String data = ";document.write('<script type=\"text/javascript\" src=\"" + urlResult + "\"></script>');";
            InputStream stream = new ByteArrayInputStream(data.getBytes());
            return new WebResourceResponse("text/javascript", "UTF-8", stream);
        }else if(url.equals("https://app.zjzwfw.gov.cn/client/jssdk/js/index.js")||
                url.equals("https://app.zjzwfw.gov.cn/client/jssdkJS/writejs/index.js")||
                url.equals("https://app.zjzwfw.gov.cn/client/jssdknew/writejs/index.js")||
                url.equals("https://app.zjzwfw.gov.cn/client/jssdkcheck/writejs/index.js")){
            // The same stub is served for the https forms of the SDK paths.
            String urlResult = "https://engine.vendor.example/ddhybirdengine/hybridapi.js";
            String data = ";document.write('<script type=\"text/javascript\" src=\"" + urlResult + "\"></script>');";
            InputStream stream = new ByteArrayInputStream(data.getBytes());
            return new WebResourceResponse("text/javascript", "UTF-8", stream);
        }else if(url.equals("http://app.zjzwfw.gov.cn/client/jssdk/require.js")||url.equals("file://app.zjzwfw.gov.cn/client/jssdk/require.js")){
            String urlResult = "https://engine.vendor.example/ddhybirdengine/require.js";
            String data = ";document.write('<script type=\"text/javascript\" src=\"" + urlResult + "\"></script>');";
            InputStream stream = new ByteArrayInputStream(data.getBytes());
            return new WebResourceResponse("text/javascript", "UTF-8", stream);
        }else if(url.equals("https://app.zjzwfw.gov.cn/client/jssdk/require.js")){
            String urlResult = "https://engine.vendor.example/ddhybirdengine/require.js";
            String data = ";document.write('<script type=\"text/javascript\" src=\"" + urlResult + "\"></script>');";
            InputStream stream = new ByteArrayInputStream(data.getBytes());
            return new WebResourceResponse("text/javascript", "UTF-8", stream);
        }else if(url.equals(GlobalConstant.DEV_ENVIRONMENT + ":9080/payz/pages/dict/dictionary.css")){
            WebResourceResponse resourceResponse = null;
            try {
                InputStream stream = webView.getContext().getAssets().open("dictionary.css");
                resourceResponse = new WebResourceResponse("text/css", "UTF-8", stream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resourceResponse;
        } else if ((url.equals("https://assets.vendor.example/DTHybridEngine/v1.0.0/hybridapi.js")||url.equals("http://assets.vendor.example/DTHybridEngine/v1.0.0/hybridapi.js")||url.equals("file://assets.vendor.example/DTHybridEngine/v1.0.0/hybridapi.js"))) { // hybridapi拦截
            String jssdkUrl = HybridConfig.getInstance().jssdkUrl;
            if (!TextUtils.isEmpty(jssdkUrl)) {
                String data = ";document.write('<script type=\"text/javascript\" src=\"" + jssdkUrl + "\"></script>');";
                InputStream stream = new ByteArrayInputStream(data.getBytes());
                return new WebResourceResponse("text/javascript", "UTF-8", stream);
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }
}
