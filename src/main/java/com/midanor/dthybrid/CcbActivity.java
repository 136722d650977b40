/*
 * Hosts a WebView that loads App.sJianHangUrl and lets the page call into a CcbAndroidJsInterface
 * registered under the name ccb_android_js_object. initView builds that interface from the layout
 * and WebView fields, so findView must already have assigned them, and initWebView then registers
 * it before the first load. Pull-to-refresh reloads the same start URL, the back key walks the
 * WebView history before leaving, and the close icon finishes the activity.
 */
package com.midanor.dthybrid;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ccb.js.CcbAndroidJsInterface;
import com.midanor.annotation.Router;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebChromeClient;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

@Router("CcbActivity")
public class CcbActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout mLlCcbLayout;
    private ImageView mIvClose;
    private WebView mWebView;
    private ProgressBar mPbWeb;
    private PtrClassicFrameLayout mPtrWeb;

    private BridgeWebChromeClient mBridgeWebChromeClient;
    private CcbAndroidJsInterface mCcbAndroidJsInterface;

    @Override
    protected int initLayout() {
        return R.layout.dthybrid_activity_ccb;
    }

    @Override
    protected void findView() {
        mLlCcbLayout = (LinearLayout) findViewById(R.id.ccb_activity);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mWebView = (WebView) findViewById(R.id.web_ccb);
        mPbWeb = (ProgressBar) findViewById(R.id.pb_web);
        mPtrWeb = (PtrClassicFrameLayout) findViewById(R.id.ptr_web);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Created before initWebView because initWebView registers this object with the WebView,
        // and it needs the layout and WebView fields that findView fills in.
        mCcbAndroidJsInterface  = new CcbAndroidJsInterface(this, App.sEAppKey, mLlCcbLayout, mWebView);
        initWebView();
        initPtr();
    }

    @Override
    protected void initListener() {
        mIvClose.setOnClickListener(this);
    }

    private void initPtr(){
        mPtrWeb.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrWeb.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads the entry URL rather than the current page, so a refresh after
                // navigating inside the WebView returns to the start page.
                mWebView.loadUrl(App.sJianHangUrl);
                //这里可以根据具体的业务情况，设置刷新时允许的刷新模式和不允许的刷新模式
                new Handler().postDelayed(new Runnable() {
                    // The header is closed after a fixed 1000 ms delay, not when the page finishes
                    // loading, so a slow load can still be running when the header disappears.
                    @Override public void run() {
                        //刷新结束，取消刷新头部
                        mPtrWeb.refreshComplete();
                        //设定刷新模式
                        mPtrWeb.setMode(PtrFrameLayout.Mode.REFRESH);
                    }
                }, 1000);
            }
        });
    }

    private void initWebView() {

        mBridgeWebChromeClient = new BridgeWebChromeClient(mPbWeb);

        WebSettings webSettings = mWebView.getSettings();
        // 是否支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置默认文字编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 设置是否允许js打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 设置缓存模式 LOAD_NO_CACHE	不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置是否使用内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        // 设置是否显示放大缩小功能按纽
        webSettings.setDisplayZoomControls(false);
        // 设置是否支持缩放
        webSettings.setSupportZoom(true);
        // 设置初始化的字体大小
        webSettings.setDefaultFontSize(18);
        // 设置DOM显示再窄的屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置是否使用宽的视角窗口
        webSettings.setUseWideViewPort(true);
        // 禁止访问本地文件
        webSettings.setAllowFileAccess(false);
        // 设置水平方向的滚动条是否可用
        mWebView.setHorizontalScrollBarEnabled(false);
        // 设置垂直方向的滚动条是否可用
        mWebView.setVerticalScrollBarEnabled(true);
        // 设置WebChromeClient，显示加载进度
        mWebView.setWebChromeClient(mBridgeWebChromeClient);
        // 在当前WebView内打开链接
        mWebView.setWebViewClient(new WebViewClient());
        // 按键事件不在此处理
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            // Returning false passes every key event on, so back presses still reach onKeyDown.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        // Remote debugging is enabled only from KitKat, the first level with
        // setWebContentsDebuggingEnabled, and only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Page scripts reach the interface through the global object ccb_android_js_object, so
        // this name must match what the page calls.
        mWebView.addJavascriptInterface(mCcbAndroidJsInterface, "ccb_android_js_object");
        Log.e("eurl", App.sJianHangUrl);
        mWebView.loadUrl(App.sJianHangUrl);
    }

    /**
     * 处理回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history; only when there is no earlier page does the
        // default handling run and leave the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The close icon is the only view given this listener, so every click here closes the
        // activity.
        finish();
    }
}
