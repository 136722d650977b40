/*
 * Shows a bank web page inside the shared bridge web container, adding a bank JavaScript interface
 * object and pull-to-refresh on top of what BridgeActivity sets up. findView looks up the
 * container, refresh layout and web view; initView builds the interface object from them;
 * initWebView tunes the web settings and exposes that object to page scripts. getUrl strips this
 * activity's route prefix and the isBanner flag from the raw router URL.
 */
package com.midanor.dthybrid;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.ccb.js.CcbAndroidJsInterface;
import com.midanor.annotation.Router;
import com.midanor.dtbase.app.App;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dtrouter.Routers;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * @描述 银行专属BridgeActivity
 */

@Router("BankBridgeActivity")
public class BankBridgeActivity extends BridgeActivity {
    /**
     * Built in initView from the layout container and web view, and exposed to page scripts in
     * initWebView.
     */
    private CcbAndroidJsInterface mCcbAndroidJsInterface;
    private LinearLayout mLlBankBridge;
    private PtrClassicFrameLayout mPtrWeb;
    private BridgeWebView mWebView;
    private boolean isBanner;

    @Override
    protected int initLayout() {
        return R.layout.dthybrid_activity_bank_bridge;
    }

    @Override
    protected void findView() {
        mLlBankBridge = findViewById(R.id.ll_bank_activity);
        mPtrWeb = findViewById(R.id.ptr_web);
        mWebView = findViewById(R.id.webView);
        super.findView();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Uses mLlBankBridge and mWebView, so findView must have run first; it is created before
        // the super call so it is already set if initWebView runs during base-class setup.
        mCcbAndroidJsInterface = new CcbAndroidJsInterface(this, App.sEAppKey, mLlBankBridge, mWebView);
        initPtr();
        super.initView(savedInstanceState);
    }

    @Override
    protected void initWebView(BridgeWebView webView) {
        // The passed-in view replaces the one found in findView, so the settings and the interface
        // apply to the view the base class uses.
        mWebView = webView;
        super.initWebView(mWebView);
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置缓存
        settings.setDomStorageEnabled(true);
        // Every load goes to the network instead of the HTTP cache, even though DOM storage is on.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // 支持缩放
        settings.setSupportZoom(true);
        // 字体大小
        settings.setDefaultFontSize(18);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(false);
        // Page scripts reach the object as window.ccb_android_js_object.
        mWebView.addJavascriptInterface(mCcbAndroidJsInterface, "ccb_android_js_object");
    }

    private void initPtr() {
        mPtrWeb.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrWeb.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads App.sJianHangUrl, not whatever page is currently shown.
                mWebView.loadUrl(App.sJianHangUrl);
                // The indicator is closed after a fixed 1000 ms whether or not the page has
                // finished loading, and the mode is set back to REFRESH.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrWeb.refreshComplete();
                        mPtrWeb.setMode(PtrFrameLayout.Mode.REFRESH);
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected String getUrl() {
        String url = getIntent().getStringExtra(Routers.KEY_RAW_URL).replaceAll("router://BankBridgeActivity\\?url=", "");
        isBanner = Boolean.valueOf(url.substring(url.lastIndexOf("=") + 1));
        return url.replaceAll("&isBanner=(true|false)", "");
    }
}
