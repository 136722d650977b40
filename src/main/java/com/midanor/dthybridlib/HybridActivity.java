/*
 * Base activity that hosts a BridgeWebView and routes its page loads and JavaScript bridge calls
 * to native code. loadPage adds a refresh token to URLs on the configured token sites, sends a
 * stored Referer header for one payment host, and otherwise records the page origin as that
 * Referer. Every bridge message arrives through a single registered handler and goes to
 * dispatchTask, which first offers it to onJsCall and then looks up a handler class by reflection.
 * setHybridConfig must run before initWebView and loadPage, because both read mConfig, and
 * initWebView must run before loadPage, which uses the stored WebView. Subclasses supply the
 * token, the header and menu behaviour, and the media, share and other native features through the
 * abstract methods.
 */
package com.midanor.dthybridlib;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dthybridlib.bean.MenuItemBean;
import com.midanor.dthybridlib.internal.bean.HybridConfig;
import com.midanor.dthybridlib.internal.bean.TransparentHeaderMode;
import com.midanor.dthybridlib.internal.jsbridge.BridgeHandler;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebViewClient;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.jsbridge.DefaultHandler;
import com.midanor.dthybridlib.internal.result.CallbackProvider;
import com.midanor.dthybridlib.internal.result.DefaultCallbackProvider;
import com.midanor.dthybridlib.internal.utils.Hybrid;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HybridActivity extends BaseActivity
        implements AuthProvider, BridgeWebViewClient.OnLoadPage {

    /**
     * Set only by setHybridConfig; initWebViewSetting and loadPage dereference it, so calling
     * either before the config is set throws a NullPointerException.
     */
    protected HybridConfig mConfig;
    private static final String TAG = "Hybrid";
    private static final int REQUECT_READ_PHONE = 666;
    private BridgeWebView mWebView;
    /**
     * Holds the scheme and host of the last URL loaded through the plain branch of loadPage, and
     * is sent as the Referer when a payment-host URL is loaded; it stays empty until a plain load
     * has happened.
     */
    private String mWechatReferer = "";

    /**
     * Lets a bridge callback be parked under a key while an asynchronous native step runs, and be
     * answered later; a second put with the same key replaces the earlier callback.
     */
    private Map<String, CallBackFunction> mCallBackFunctionMap = new HashMap<>();

    /**
     * {@link HybridConfigCreator} class for create Hybrid configuration
     * should be called in onCreate
     *
     * @param config the Hybrid configuration
     */
    protected void setHybridConfig(@NonNull HybridConfig config) {
        // Hybrid.MENU_ICON is static and is merged rather than replaced, so icons from an earlier
        // config stay unless a new entry with the same key overwrites them; UPLOAD_FILE_SITE is
        // simply overwritten.
        mConfig = config;
        Hybrid.MENU_ICON.putAll(config.menuIcons);
        Hybrid.UPLOAD_FILE_SITE = config.uploadSite;
    }

    /**
     * load url to WebView after setup all attributes {@link BridgeWebView}
     *
     * @param url url to load
     */
    protected void loadPage(String url) {
        // A null or empty URL loads nothing and gives no error.
        if (!TextUtils.isEmpty(url)) {
            // Token sites get the refresh token appended before loading; the page loads only after
            // the subclass answers through SingleResult.
            if (shouldOverride(url, mConfig.uaaSites)) {
                appendRefreshToken(new SingleResult<String>() {
                    @Override
                    public void onSuccess(@NonNull String ac) {
                        mWebView.loadUrl(url + (url.contains("?") ? "&" : "?") + "refresh_token=" + ac);
                    }

                    @Override
                    public void onFail() {
                        // Without a token, the page still loads, just unauthenticated.
                        mWebView.loadUrl(url);
                    }
                });
            } else if (url.contains("https://wx.tenpay.com")) {
                // For the payment host the Referer header is the origin recorded by the most
                // recent plain load.
                HashMap<String, String> hashMap = new HashMap<>(1);
                hashMap.put("Referer", mWechatReferer);
                mWebView.loadUrl(url, hashMap);
            } else {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    mWechatReferer = uri.getScheme() + "://" + uri.getHost();
                }
                mWebView.loadUrl(url);
            }
        }
    }

    private boolean shouldOverride(@NonNull String url, @NonNull Set<String> sites) {
        url = url.replaceFirst("(http|https)://", "");
        for (String site : sites) {
            if (url.startsWith(site) && coversAuthority(url, site)) return true;
        }
        return false;
    }

    private boolean coversAuthority(@NonNull String url, @NonNull String site) {
        int authorityEnd = url.length();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#' || c == '\\') {
                authorityEnd = i;
                break;
            }
        }
        if (url.substring(0, authorityEnd).contains("@")) return false;
        // The site reaches to or past the end of the authority. For example, with "a.example/x"
        // the authority ends at 9 and "a.example" has length 9, so this returns true; a site such
        // as "a.example/app" also covers its path.
        if (site.length() >= authorityEnd) return true;
        // A shorter site must be followed directly by a port: "a.example.other/x" has '.' at index
        // 9 and fails, while "a.example:8080/x" has ':' there and passes.
        return url.charAt(site.length()) == ':';
    }

    /**
     * init WebView attribute
     */
    protected void initWebView(BridgeWebView mWebView) {
        // Stored for loadPage and for the callbacks created in dispatchTask.
        this.mWebView = mWebView;

        //WebSettings，进行一些初始化的设定
        initWebViewSetting(mWebView);

        //设置 defaultHandler, 用于接收默认的消息
        mWebView.setDefaultHandler(new DefaultHandler());

        // All JavaScript native calls arrive under one handler name and are decoded in
        // dispatchTask.
        BridgeHandler bridgeHandler = new BridgeHandler() {
            @Override
            public void handle(String data, CallBackFunction function) {
                dispatchTask(data, function);
            }
        };
        this.mWebView.registerHandler(HybridConstant.sFunction, bridgeHandler);

        // The WebView does not download files itself; the URL is passed to any app that handles
        // ACTION_VIEW, and if none exists the exception is swallowed.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.d(TAG, "Download file: " + url);
                //使用系统浏览器打开网页，处理下载任务
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * Expects a JSON message with string fields "handlerName" and "params"; if either is missing,
     * getString throws, the error is only printed and JavaScript gets no reply.
     */
    private void dispatchTask(String s, CallBackFunction function) {
        try {
            JSONObject object = new JSONObject(s);
            final String handlerName = object.getString("handlerName");
            String params = object.getString("params");

            Log.d(TAG, "# ============ ");
            Log.d(TAG, "# request call ---> " + handlerName);
            Log.d(TAG, "# request params ---> " + params);

            // When JavaScript sent no callback, the answer is pushed back by calling the JS
            // handler of the same name.
            if (function == null) {
                function = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        mWebView.callHandler(handlerName, data, null);
                    }
                };
            }
            // The subclass sees every call first; returning true stops the reflective lookup.
            if (onJsCall(handlerName, params, DefaultCallbackProvider.newInstance(function)))
                return;

            // "a.b.className.methodName" -> class com.midanor.dthybridlib.a.b.ClassName, method methodName
            String[] namePath = handlerName.split("\\.");
            String className = namePath[namePath.length - 2];
            String methodName = namePath[namePath.length - 1];

            String packagePath = "com.midanor.dthybridlib";
            for (int i = 0; i < namePath.length - 2; i++)
                packagePath += "." + namePath[i];

            String fullName = packagePath + "." + Character.toUpperCase(className.charAt(0)) + className.substring(1);

            // The target class needs a public constructor taking (BridgeWebView, Context) and a
            // public method taking (String, CallBackFunction); a new instance is built for every
            // call.
            Class<?> action = Class.forName(fullName);
            Object instance = action.getConstructor(BridgeWebView.class, Context.class).newInstance(mWebView, this);
            Method method = action.getMethod(methodName, String.class, CallBackFunction.class);
            method.invoke(instance, params, function);
        } catch (JSONException | IllegalAccessException | InvocationTargetException
                | NoSuchMethodException | ClassNotFoundException | InstantiationException
                | IndexOutOfBoundsException e) {
            // Each listed failure is only printed, so the page receives no callback for a call
            // that cannot be resolved.
            e.printStackTrace();
        }
    }

    private void initWebViewSetting(BridgeWebView mWebView) {
        WebSettings settings = mWebView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(mConfig.debuggable);

        // The text zoom is fixed at 100 percent, so the system font scale does not change the page
        // layout.
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        //view port
        settings.setLoadWithOverviewMode(true);
        //auto load picture
        settings.setLoadsImagesAutomatically(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        //set custom the User-Agent
        settings.setUserAgentString(settings.getUserAgentString() + " midanor/1.0.0 " + mConfig.customUserAgent);

        // Mixed content and third-party cookies are enabled only on API 21 and above; older
        // versions keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

            //第三方cookie的支持
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
    }

    /**
     * Override this to handle named calls natively and return true; the default returns false,
     * which sends every call to the reflective lookup.
     */
    protected boolean onJsCall(String function, String params, CallbackProvider callback) {
        return false;
    }

    /**
     * 检查权限
     */
    public void checkPermission() {
        // Requests three permissions at once. Granting does nothing, while any denial shows a
        // non-cancelable dialog whose positive button opens this app's settings page.
        AndPermission.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        new AlertDialog.Builder(HybridActivity.this)
                                .setTitle("友好提醒")
                                .setMessage("拒绝授予相关权限，可能会导致应用无法正常使用。")
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // A "package:" URI for this app makes the settings screen
                                        // open on its own detail page.
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                })
                .start();
    }

    public void putCallback(String key, CallBackFunction function) {
        mCallBackFunctionMap.put(key, function);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public CallBackFunction getCallback(String key) {
        return mCallBackFunctionMap.get(key);
    }

    /**
     * Does nothing if the key is absent.
     */
    public void clearCallback(String key) {
        mCallBackFunctionMap.remove(key);
    }

    /**
     * apply auth token
     *
     * @param function callback
     */
    public abstract void fetchToken(CallBackFunction function);

    /**
     * 扫一扫
     */
    public abstract void scan();

    /**
     * 上传图片
     *
     * @param isMultiple 是否支持多选
     */
    public abstract void chooseImage(final boolean isMultiple);

    /**
     * 上传视频
     *
     * @param isMultiple 是否支持多选
     */
    public abstract void chooseVideo(final boolean isMultiple);

    /**
     * 摇一摇
     */
    public abstract void watchShake();

    /**
     * 取消动画
     */
    public abstract void clearShake();


    /**
     * 设置分段控件
     */
    public abstract void setSegmentedTitles(List<String> titlesList, int index);

    /**
     * 获取用户信息
     */
    public abstract void getUserInfo(CallBackFunction function);

    /**
     * 选择城市
     *
     * @param function 回调
     */
    public abstract void selectCity(CallBackFunction function);

    /**
     * 定位切换城市
     */
    public abstract void selectLocalCity();

    /**
     * 分享功能
     *
     * @param title           分享标题
     * @param content         分享内容
     * @param imageUrl        小图
     * @param shareUrl        点击跳转url
     */
    public abstract void share(String title, String content, String imageUrl, String shareUrl);

    /**
     * 用户实名、授权
     */
    public abstract void zhimaRealAuthentication(CallBackFunction function);

    /**
     * 调用系统相机
     */
    public abstract void shoot(boolean isDouble);

    /**
     * 自定义照相
     */
    public abstract void capture(boolean isDouble);

    /**
     * 打开一个新的窗口
     *
     * @param url 地址
     */
    public abstract void openInNewWindow(String url);

    /**
     * 设置标题隐藏显示
     *
     * @param isVisible 是否显示
     */
    public abstract void setHeaderVisible(boolean isVisible);

    /**
     * 设置标题文字
     *
     * @param title 标题
     */
    public abstract void setHeadTitle(String title);

    /**
     * 设置标题背景（支持图片以及颜色）
     *
     * @param param 参数
     */
    public abstract void setHeaderBackground(String param);

    /**
     * 设置头部单色
     *
     * @param color Hex color string
     */
    public abstract void setHeaderBackgroundColor(String color);

    /**
     * 设置头部透明
     *
     * @param mode  {@link TransparentHeaderMode}
     * @param alpha 透明度 {@link android.graphics.Color#alpha(int)}
     */
    public abstract void setHeaderTransparent(@Nullable TransparentHeaderMode mode, int alpha);

    /**
     * 设置文字按钮
     *
     * @param title        按钮标题
     * @param highlighted  高亮显示
     * @param displayArrow 箭头显示
     */
    public abstract void setTextMenu(String title, boolean highlighted, boolean displayArrow);

    /**
     * 设置menu组
     *
     * @param title    标题
     * @param jsonName json名称
     * @param itemList 项目列表
     */
    public abstract void setMenuGroup(String title, String jsonName, List<MenuItemBean> itemList);

    /**
     * Callback of native method
     *
     * @param callback callback function
     * @param params   return value
     * @param success  whether the call succeeded
     */
    public abstract void onCallback(CallBackFunction callback, Object params, boolean success);

    /**
     * Callback of native method without return value
     *
     * @param callback callback function
     * @param success  whether the call succeeded
     */
    public abstract void onCallback(CallBackFunction callback, boolean success);

    /**
     * 自定义Map 扩展功能
     *
     * @param name  方法名称
     * @param param 参数字段
     */
    public abstract void plain(String name, String param);

}
