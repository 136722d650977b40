/*
 * Hosts a bridged web view inside a configurable header and answers the page's native requests:
 * title, header style and transparency, menus, segmented titles, sharing, scanning, photo and
 * video capture or picking with optional upload, shake watching and an inline text box. initView
 * wires the chrome and web view clients, reads transparency options from the URL and loads the
 * page. Later requests arrive through the overridden bridge methods, and most answer by looking up
 * a named callback with getCallback and sending it SuccessResult or FailResult JSON. Camera,
 * gallery, scanner and file-chooser work starts with startActivityForResult and ends in
 * onActivityResult, keyed by request code. Fields such as imagePath, mPhotoPath, mVideoPath and
 * mNeedUploadImg carry state from the launch to the result, and uploads report back through
 * onUploadSuccess and onUploadFail.
 */
package com.midanor.dthybridlib.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dthybridlib.AuthProvider;
import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.HybridConstant;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.bean.MenuItemBean;
import com.midanor.dthybridlib.internal.bean.TransparentHeaderMode;
import com.midanor.dthybridlib.internal.controller.UploadFileController;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebChromeClient;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebViewClient;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.Hybrid;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;
import com.midanor.dthybridlib.internal.utils.ShareUtil;
import com.midanor.dthybridlib.internal.utils.ToastUtil;
import com.midanor.dthybridlib.internal.widget.MenuPopupWindow;
import com.midanor.dthybridlib.ui.ChooseImgAlert;
import com.squareup.seismic.ShakeDetector;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用DtHybridActivity来显示web页面，或者继承后拓展自己的业务逻辑
 */

public class DtHybridActivity extends HybridActivity implements View.OnClickListener, UploadFileController.UploadCallback,
        ShakeDetector.Listener, TextView.OnEditorActionListener, UMShareListener, BridgeWebView.OnScrollChangedCallback, BridgeWebChromeClient.OnInputTagCallback, ChooseImgAlert.OnChooseImgItemClick {
    private AppCompatEditText etPlain;
    private TextView tvCancel;
    private LinearLayout llPreloader;
    private ProgressBar pbPreLoader, pb;
    private ImageView ivClose, ivMenuMore, ivMenuFirst, ivMenuSecond, ivIcon;
    private BridgeWebView webView;
    private TextView tvTitle, tvLoad, tvMenu;
    private RelativeLayout rlBar, rlShareWechat, rlShareWechatFriend, rlShareWeibo, rlShareLianjie, llShared,rlWeb;
    private View viewSharedBkg;
    private View headerBottomDivider;
    private CardView cardPlain;
    private UploadFileController mUploadController;
    private RadioButton rbtnLeft, rbtnMiddle, rbtnRight;
    private LinearLayout llMenus;
    private RadioGroup rgSegmentedTitle;
    private ShareUtil mShareUtil;
    private String mTitle = "";

    /**
     * Page address from getUrl. Also the value copied by the copy-link button when share has not
     * supplied a share URL.
     */
    private String mUrl;
    /**
     * True between onStart and onStop; read through isActive.
     */
    private boolean mIsActive;
    /**
     * Overflow entries shown by the more button. setMenuGroup refills it only for three or more
     * items and clears it for an empty list.
     */
    private List<MenuItemBean> mMenuItemBeanList = new ArrayList<>();

    /**
     * Request code for the web file chooser. It differs from the codes 0 to 4 used by scan,
     * capture, chooseImage, chooseVideo and shoot, so onActivityResult can tell the results apart.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 5555;
    /**
     * Pending file-chooser answers: the single-URI form comes from onFileChooserForLowApi, the
     * array form from onFileChooser. Each is set to null right after it is answered, so the page
     * gets at most one reply per request.
     */
    private ValueCallback<Uri> mFilePathCallback;
    private ValueCallback<Uri[]> mFilePathsCallback;
    /**
     * Picks which chooser path chooseImgItemClick follows; whichever of the two chooser entry
     * points ran last sets it.
     */
    private boolean isLowApi;

    /**
     * Set by capture, chooseImage, shoot and chooseVideo. onActivityResult reads it for request
     * codes 1 and 2 to choose between uploading the file and returning its path to the page.
     */
    private boolean mNeedUploadImg;
    private ShakeDetector mShakeDetector;
    /**
     * Absolute paths of the fixed photo and video files written by capture and shoot, read back in
     * onActivityResult for codes 1 and 4.
     */
    private String mPhotoPath;
    private String mVideoPath;
    private MenuPopupWindow mMenuPopupWindow;
    private String mMenuBackgroundColor;
    private String mTextColor;

    /**
     * Last share URL passed to share; copy-link prefers it over mUrl.
     */
    private String mShareUrl;
    /**
     * Path of the timestamped photo the chooser's camera writes. The camera returns no data URI,
     * so getUriFromPath rebuilds the result URI from this path.
     */
    private String imagePath;

    /**
     * Header transparency mode, plus the scroll distance in dp over which AUTO fades the header
     * in. Set from the URL options or from setHeaderTransparent.
     */
    private TransparentHeaderMode mHeaderMode = TransparentHeaderMode.NONE;
    private int mScrollDistance;
    /**
     * Last value given to shouldAddHeaderExtraPadding, kept so setHeaderTransparent can redo the
     * layout with the same top padding.
     */
    private boolean mShouldAddExtraPadding;

    public boolean isActive() {
        return mIsActive;
    }

    /**
     * Outcome from the share SDK. This method and the two after it reply to the page's "share"
     * callback only when one is registered: success on result, a failure message on error or
     * cancel.
     */
    @Override
    @CallSuper
    public void onResult(SHARE_MEDIA shareMedia) {
        if (getCallback("share") != null) {
            getCallback("share").onCallBack(new SuccessResult("分享成功").toJson());
        }
    }

    @Override
    @CallSuper
    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
        if (getCallback("share") != null) {
            getCallback("share").onCallBack(new FailResult("分享失败").toJson());
        }
    }

    @Override
    @CallSuper
    public void onCancel(SHARE_MEDIA shareMedia) {
        if (getCallback("share") != null) {
            getCallback("share").onCallBack(new FailResult("分享取消").toJson());
        }
    }

    /**
     * The start of a share needs no reply; the page only hears the final outcome.
     */
    @Override
    public void onStart(SHARE_MEDIA shareMedia) {

    }

    /**
     * Layout that must contain every view id findView looks up.
     */
    @Override
    protected int initLayout() {
        return R.layout.dthybrid_activity_bridge;
    }

    /**
     * Caches every view this class touches. initView and initListener dereference these fields, so
     * the lookup must be done before they run.
     */
    @Override
    protected void findView() {
        /**
         * 公共头布局
         */
        webView = (BridgeWebView) findViewById(R.id.webView);
        pb = (ProgressBar) findViewById(R.id.pb);
        tvMenu = (TextView) findViewById(R.id.tv_menu);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvTitle = (TextView) findViewById(R.id.tv_headerTitle);
        rlBar = (RelativeLayout) findViewById(R.id.rl_bar);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        /**
         * preLoader
          */
        llPreloader = (LinearLayout) findViewById(R.id.ll_preloader);
        pbPreLoader = (ProgressBar) findViewById(R.id.pb_load);
        tvLoad = (TextView) findViewById(R.id.tv_text);
        /**
         * 分享
         */
        llShared = (RelativeLayout) findViewById(R.id.ll_shared);
        rlShareWechat = (RelativeLayout) findViewById(R.id.rl_share_wechat);
        rlShareWechatFriend = (RelativeLayout) findViewById(R.id.rl_share_wechat_friend);
        rlShareWeibo = (RelativeLayout) findViewById(R.id.rl_share_weibo);
        rlShareLianjie = (RelativeLayout) findViewById(R.id.rl_share_lianjie);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        viewSharedBkg = findViewById(R.id.view_background);
        /**
         * 头布局标题和铵钮
         */
        rgSegmentedTitle = (RadioGroup) findViewById(R.id.rg_segmented_title);
        rbtnLeft = (RadioButton) findViewById(R.id.rbtn_left);
        rbtnMiddle = (RadioButton) findViewById(R.id.rbtn_middle);
        rbtnRight = (RadioButton) findViewById(R.id.rbtn_right);

        llMenus = (LinearLayout) findViewById(R.id.ll_menus);
        ivMenuMore = (ImageView) findViewById(R.id.iv_menu_more);
        ivMenuFirst = (ImageView) findViewById(R.id.iv_menu_first);
        ivMenuSecond = (ImageView) findViewById(R.id.iv_menu_second);
        /**
         * 内嵌编辑框
         */
        cardPlain = (CardView) findViewById(R.id.card_plain);
        etPlain = (AppCompatEditText) findViewById(R.id.et_plain);

        headerBottomDivider = findViewById(R.id.header_bottom_divider);
        rlWeb = (RelativeLayout) findViewById(R.id.rl_web_main);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // getUrl must return a non-null string, because initTransparentHeader calls contains on
        // it.
        mUrl = getUrl();
        mTitle = getHeaderTitle();
        mShareUtil = new ShareUtil(this, this);
        mUploadController = new UploadFileController(this);
        // Attaches the progress bar, preloader and icon to the web view before the clients are
        // created and the page loads.
        setTag();
        initHeadTitle();
        initWebView(webView);
        // initTransparentHeader must come before shouldAddHeaderExtraPadding, which reads the mode
        // and scroll distance it sets. The page load comes last, once clients, header mode and
        // layout are in place.
        initTransparentHeader(mUrl);
        shouldAddHeaderExtraPadding(true);
        loadPage(mUrl);
    }


    /**
     * Removes the marker "__webview_options__=" and reads the remaining query as options. For
     * example, "?__webview_options__=transparentTitle=auto&scrollDistance=100" becomes
     * "?transparentTitle=auto&scrollDistance=100", giving AUTO mode, a fully transparent header
     * and a 100 dp fade distance.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initTransparentHeader(String url) {
        if (url.contains("__webview_options__=")) {
            Uri uri = Uri.parse(url.replace("__webview_options__=", ""));
            String transparentTitle = uri.getQueryParameter("transparentTitle");
            // A missing parameter maps to the empty string so the switch never sees null. Any
            // value other than auto or always leaves mHeaderMode and the header alpha unchanged.
            switch (transparentTitle == null ? "" : transparentTitle) {
                case "auto":
                    mHeaderMode = TransparentHeaderMode.AUTO;
                    setHeaderBackgroundAlpha(0f);
                    break;
                case "always":
                    mHeaderMode = TransparentHeaderMode.ALWAYS;
                    setHeaderBackgroundAlpha(0f);
                    break;
                default:
                    break;
            }
            String scrollDistance = uri.getQueryParameter("scrollDistance");
            if (scrollDistance != null) {
                // A non-numeric value makes Integer.valueOf throw NumberFormatException. Without
                // the parameter, the distance keeps its previous value, initially 0.
                mScrollDistance = Integer.valueOf(scrollDistance);
            }
        } else {
            // URLs without the marker get an opaque header in NONE mode.
            mHeaderMode = TransparentHeaderMode.NONE;
            setHeaderBackgroundAlpha(1f);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setHeaderBackgroundAlpha(float alpha) {
        // Maps 0..1 onto the drawable's 0..255 alpha. For example, 0.5 gives Math.round(127.5) =
        // 128. Only the bar's background changes, not its title or icons.
        rlBar.getBackground().setAlpha(Math.round(alpha*255));

    }

    /**
     * Lays out the header and the web container. With padding the bar gets 25 dp on top. In NONE
     * mode the web container's top margin is that padding plus 43 dp (68 dp, or 43 dp without
     * padding), so the page starts below the bar. In the transparent modes the margin is 0 and the
     * page scrolls under the bar.
     */
    protected final void shouldAddHeaderExtraPadding(boolean shouldAddExtraPadding) {
        mShouldAddExtraPadding = shouldAddExtraPadding;
        int top = shouldAddExtraPadding ? 25 : 0;
        rlBar.setPadding(0, Tools.dp2px(top), 0, 0);
        if (mHeaderMode == TransparentHeaderMode.NONE) {
            top += 43;
            setHeaderBackgroundAlpha(1f);
        } else {
            // 根据当前滚动位置设置导航栏的透明度
            if (webView.getScrollY()<Tools.dp2px(mScrollDistance)){
                setHeaderBackgroundAlpha((float) 1*webView.getScrollY()/Tools.dp2px(mScrollDistance));
            }
            top = 0;
        }
        // A fresh MATCH_PARENT LayoutParams replaces whatever params rlWeb had, leaving only this
        // top margin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, Tools.dp2px(top), 0, 0);
        rlWeb.setLayoutParams(lp);
    }

    @Override
    public final void setHeaderTransparent(@Nullable TransparentHeaderMode mode, int distance) {
        // A null mode is ignored. Otherwise the mode and distance are stored and the layout is
        // recomputed with the last padding choice.
        if (mode == null) {
            return;
        }
        this.mHeaderMode = mode;
        this.mScrollDistance = distance;
        shouldAddHeaderExtraPadding(mShouldAddExtraPadding);
    }

    /**
     * Each null argument leaves that part of the header unchanged. The icon color tints the close,
     * menu and overflow icons with SRC_IN, which keeps their shapes but replaces their colors, and
     * it also colors the text menu.
     */
    public final void setHeaderStyle(@ColorInt Integer textColor, Drawable background, @ColorInt Integer iconColor) {
        if (textColor != null) {
            tvTitle.setTextColor(textColor);
        }
        if (iconColor != null) {
            ivClose.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            ivMenuFirst.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            ivMenuSecond.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            ivMenuMore.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            tvMenu.setTextColor(iconColor);
        }
        if(background != null) {
            rlBar.setBackgroundDrawable(background);
        }
    }

    /**
     * Same as the three-argument form, and also colors the divider under the header when
     * dividerColor is not null.
     */
    public final void setHeaderStyle(@ColorInt Integer textColor, Drawable background, @ColorInt Integer iconColor, @ColorInt Integer dividerColor) {
        setHeaderStyle(textColor, background, iconColor);
        if (dividerColor != null) {
            headerBottomDivider.setBackgroundColor(dividerColor);
        }
    }

    /**
     * 子类通过实现此接口，重写加载的地址
     * @return 需要加载的URL
     */
    protected String getUrl() {
        // Reads the "url" extra, the same key openLink writes when it opens a new window.
        return getIntent().getStringExtra("url");
    }

    /**
     * 子类需要提供刷新token的方法时需要重写此方法，用于刷新AccessToken时候添加，返回null,即不需要refresh_token
     * Obtaining tokens, asynchronous operation must call SingleResult#onSuccess or SingleResult#onFailure
     *
     * @param singleResult preserve the string value of the callback
     */
    @Override
    public void appendRefreshToken(final AuthProvider.SingleResult<String> singleResult) {
        // Default refresh token: the stored "refresh_token" preference, or the empty string when
        // none is saved. It always answers synchronously through onSuccess.
        singleResult.onSuccess(SharedPreferencesUtil.getString("refresh_token", ""));
    }

    /**
     * With no fixed title, both clients receive tvTitle so the page's own title fills the header.
     * With a fixed title from getHeaderTitle, the text is set once and the clients are built
     * without the title view.
     */
    private void initHeadTitle() {
        BridgeWebChromeClient chromeClient = new BridgeWebChromeClient(pb, this);
        chromeClient.setOnInputTagCallback(this);
        if (Tools.isEmpty(mTitle)) {
            chromeClient.setTitleView(tvTitle);
            webView.setWebChromeClient(chromeClient);
            BridgeWebViewClient webViewClient = new BridgeWebViewClient(webView, tvTitle, this);
            webView.setWebViewClient(webViewClient);
        } else {
            tvTitle.setText(mTitle);
            webView.setWebChromeClient(chromeClient);
            BridgeWebViewClient webViewClient = new BridgeWebViewClient(webView, this);
            webView.setWebViewClient(webViewClient);
        }

    }

    /**
     * Lollipop-and-newer chooser entry. Stores the array callback and params, then shows the
     * album-or-camera dialog whose choice arrives in chooseImgItemClick.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onFileChooser(WebChromeClient.FileChooserParams fileChooserParams, ValueCallback<Uri[]> filePathsCallback) {
        isLowApi = false;
        mFilePathsCallback = filePathsCallback;
        mFileChooserParams = fileChooserParams;
        ChooseImgAlert alert = new ChooseImgAlert();
        alert.show(getSupportFragmentManager(), "chooseImg");
        alert.setOnChooseImgItemClick(this);

    }

    @Override
    public void onFileChooserForLowApi(String s, String s1, ValueCallback<Uri> filePathCallback) {

        isLowApi = true;
        mFilePathCallback = filePathCallback;
        mAcceptType = s;

        ChooseImgAlert alert = new ChooseImgAlert();
        alert.show(getSupportFragmentManager(), "chooseImg");
        alert.setOnChooseImgItemClick(this);

    }

    @Override
    public void chooseImgItemClick(View view) {
        // A null view means the dialog closed without a choice. Both pending callbacks get null,
        // so the page's file input is answered rather than left pending.
        if (view == null) {
            if (mFilePathsCallback != null) {
                mFilePathsCallback.onReceiveValue(null);
                mFilePathsCallback = null;
            }
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
            return;
        }

        // The cast unboxes the tag, so the dialog's item views must carry Integer tags. Tags other
        // than ALBUM and PHOTO do nothing.
        if ((int) view.getTag() == ChooseImgAlert.ALBUM) {
            // 相册
            if (isLowApi) {
                fileChooserForLowApiAlbum(mAcceptType);
            } else {
                fileChooserForAlbum(mFileChooserParams);
            }
        } else if ((int) view.getTag() == ChooseImgAlert.PHOTO) {
            // 拍照
            if (isLowApi) {
                fileChooserForLowApiCapture();
            } else {
                fileChooserForCapture();
            }
        }
    }

    private String mAcceptType;
    private WebChromeClient.FileChooserParams mFileChooserParams;

    /**
     * Without camera permission, or without mounted external storage, the pending array callback
     * gets null and a toast explains why. Otherwise the camera writes to a new file, and
     * onActivityResult finishes the request.
     */
    private void fileChooserForCapture() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mFilePathsCallback.onReceiveValue(null);
            mFilePathsCallback = null;
            Tools.showToast("请在设置里面开启相机和读写权限");
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent();
                // A millisecond timestamp gives each capture its own file name; imagePath keeps
                // the path for getUriFromPath.
                File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                imagePath = file.getAbsolutePath();
                Uri path = Uri.fromFile(file);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authority = getApplicationInfo().packageName + ".myprovider"; // 设置provider name tag
                    path = FileProvider.getUriForFile(this, authority, file);
                }
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
                startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
            } else {
                mFilePathsCallback.onReceiveValue(null);
                mFilePathsCallback = null;
                ToastUtil.showToast(this, "SD卡不可用");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void fileChooserForAlbum(WebChromeClient.FileChooserParams fileChooserParams) {
        try {
            // createIntent builds a picker intent from the page's accept types. If building or
            // launching fails, the page gets null instead of a hanging request.
            startActivityForResult(fileChooserParams.createIntent(), INPUT_FILE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            if (mFilePathsCallback != null) {
                mFilePathsCallback.onReceiveValue(null);
                mFilePathsCallback = null;
            }
        }
    }

    /**
     * Same flow as fileChooserForCapture, but it answers and clears the single-URI callback used
     * below Lollipop.
     */
    private void fileChooserForLowApiCapture() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
            Tools.showToast("请在设置里面开启相机和读写权限");
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent();
                File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                imagePath = file.getAbsolutePath();
                Uri path = Uri.fromFile(file);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authority = getApplicationInfo().packageName + ".myprovider"; // 设置provider name tag
                    path = FileProvider.getUriForFile(this, authority, file);
                }
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
                startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
            } else {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
                ToastUtil.showToast(this, "SD卡不可用");
            }
        }
    }

    private void fileChooserForLowApiAlbum(String acceptType) {
        // Lets any openable-content picker return a file of the page's accept type; the result
        // comes back under INPUT_FILE_REQUEST_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(acceptType);
        startActivityForResult(Intent.createChooser(i, "选择文件"), INPUT_FILE_REQUEST_CODE);
    }

    private void setTag() {
        // Stores these views on the web view under resource-string keys, so code that holds only
        // the web view can reach them.
        webView.setTag(R.string.dthybrid_key_pb, pb);
        webView.setTag(R.string.dthybrid_key_preloader, llPreloader);
        webView.setTag(R.string.dthybrid_key_ivIcon, ivIcon);
    }

    @Override
    protected void initListener() {
        ivClose.setOnClickListener(this);
        ivMenuMore.setOnClickListener(this);
        etPlain.setOnEditorActionListener(this);
        webView.setScrollChangedCallback(this);
        // Sharing-panel buttons get their own listeners; only close and more go through onClick.
        shareListener();
    }

    /**
     * Each share target first hides the panel. Two targets share only when a package with a fixed
     * id is installed. The result returns through onResult, onError or onCancel.
     */
    private void shareListener() {
        rlShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llShared.setVisibility(View.GONE);
                if (checkWechatInstall()) {
                    mShareUtil.shareNow(SHARE_MEDIA.WEIXIN);
                } else {
                    Tools.showToast("您还未安装该应用");
                }
            }
        });

        rlShareWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llShared.setVisibility(View.GONE);
                if (checkWechatInstall()) {
                    mShareUtil.shareNow(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    Tools.showToast("您还未安装该应用");
                }
            }
        });
        rlShareWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llShared.setVisibility(View.GONE);
                mShareUtil.shareNow(SHARE_MEDIA.SINA);
            }
        });
        rlShareLianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the share URL, or the page URL when share was never called or gave an
                // empty URL. Unlike the share targets, this leaves the panel open.
                ClipData mClipData = ClipData.newPlainText(null, TextUtils.isEmpty(mShareUrl) ? mUrl : mShareUrl);
                if (cm != null) {
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showToast(DtHybridActivity.this, "复制链接成功");
                }
            }
        });
        viewSharedBkg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llShared.setVisibility(View.GONE);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llShared.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Linear scan of all installed packages with a case-insensitive id comparison; a null list
     * counts as not installed.
     */
    private boolean checkWechatInstall() {
        PackageManager pm = getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if ("com.tencent.mm".equalsIgnoreCase(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Close finishes the activity. More toggles the overflow popup and builds a new one each
        // time it opens, so the current list and colors from setMenuGroup apply.
        if (view.getId() == R.id.iv_close) {
            this.finish();
        } else if (view.getId() == R.id.iv_menu_more) {
            if (mMenuPopupWindow != null && mMenuPopupWindow.isPopupWindowShow()) {
                mMenuPopupWindow.hidePopupWindow();
            } else {
                // An empty overflow list shows a toast and opens no popup.
                if (mMenuItemBeanList.isEmpty()) {
                    ToastUtil.showToast(this, "还没有添加Menu");
                    return;
                }
                mMenuPopupWindow = new MenuPopupWindow(this, ivMenuMore, mMenuItemBeanList, mMenuBackgroundColor, mTextColor);
                mMenuPopupWindow.showPopupWindow();
            }

        }
    }

    @Override
    public final void onScroll(int x, int y) {
        if (this.mHeaderMode == TransparentHeaderMode.AUTO && y <= Tools.dp2px(this.mScrollDistance)) {
            setHeaderBackgroundAlpha((float) y * 1.0F / (float)Tools.dp2px(this.mScrollDistance));
        } else if (this.mHeaderMode == TransparentHeaderMode.AUTO) {
            setHeaderBackgroundAlpha(1f);
        }
    }



    /**
     * Empty by default, so initHeadTitle lets the page title fill the header; subclasses return
     * text to fix the title.
     */
    protected String getHeaderTitle() {
        return "";
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Permissions are checked again on every start, not only at creation.
        checkPermission();
        mIsActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsActive = false;
    }

    @Override
    protected void onDestroy() {
        // Stopping the detector before super releases its sensor listener before the activity goes
        // away.
        if (mShakeDetector != null) {
            mShakeDetector.stop();
        }
        super.onDestroy();
    }

    //java callback public method
    @Override
    public final void onCallback(CallBackFunction function, boolean result) {
        // Boolean form: an empty success or failure result.
        if (result) {
            function.onCallBack(new SuccessResult().toJson());
        } else {
            function.onCallBack(new FailResult().toJson());
        }
    }

    @Override
    public final void onCallback(CallBackFunction function, Object result, boolean absoluteYes) {
        // On failure the message is result.toString(), so result must not be null when absoluteYes
        // is false.
        if (absoluteYes) {
            function.onCallBack(new SuccessResult(result).toJson());
        } else {
            function.onCallBack(new FailResult(result.toString()).toJson());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the inline editor, then walks web history, and only then leaves the
        // activity.
        if (cardPlain.getVisibility() == View.VISIBLE) {
            cardPlain.setVisibility(View.GONE);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Deprecated hook that always reports not logged in.
     */
    protected @Deprecated boolean isLogin() {
        return false;
    }

    @Override
    @CallSuper
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result answers only the file chooser, with null. Every other
        // request code returns here without replying to the page.
        if (resultCode != RESULT_OK) {//相册或者拍照没有接收到结果的情况
            if (requestCode == INPUT_FILE_REQUEST_CODE) {
                if (mFilePathsCallback != null) {
                    mFilePathsCallback.onReceiveValue(null);
                    mFilePathsCallback = null;
                }
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
            }
            return;
        }
        if (requestCode == INPUT_FILE_REQUEST_CODE) {
            // The branch depends on the running API level, not on isLowApi. A missing data URI
            // means the camera produced the file, so its URI is rebuilt from imagePath; otherwise
            // parseResult extracts the picked URIs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //兼容5.0以上
                if (data == null || data.getData() == null) {
                    //说明是拍照返回的结果，需要自己构造Uri
                    mFilePathsCallback.onReceiveValue(new Uri[]{getUriFromPath()});
                } else {
                    mFilePathsCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                }
                mFilePathsCallback = null;
            } else {
                //兼容5.0以下
                if (data == null || data.getData() == null) {
                    // Pre-Lollipop version of the same rule: camera results use imagePath, picker
                    // results use the returned URI.
                    mFilePathCallback.onReceiveValue(getUriFromPath());
                } else {
                    mFilePathCallback.onReceiveValue(data.getData());
                }
                mFilePathCallback = null;
            }
        }
        // Request codes match their launchers: 0 scan, 1 capture, 2 chooseImage, 3 chooseVideo, 4
        // shoot. INPUT_FILE_REQUEST_CODE matches no case.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    // The scanner returns its decoded text in the "result" extra, and the page's
                    // "scan" callback receives it under "text".
                    String result = data.getStringExtra("result");
                    HashMap<String, String> scan = new HashMap<>();
                    scan.put("text", result);
                    if ("common".equals("zheJiang")) {
                        scan.put("qrcode", result);
                    }
                    getCallback("scan").onCallBack(new SuccessResult(scan).toJson());
                }
                break;
            case 1:
                // capture wrote the photo to mPhotoPath. If an upload was requested, the
                // controller uploads it and replies later. Otherwise the path goes to "selectImg",
                // but only while external storage is mounted.
                HashMap<String, String> capture  = new HashMap<>();
                String status = Environment.getExternalStorageState();
                if (mNeedUploadImg) {
                    mUploadController.uploadImage(mPhotoPath);
                    ToastUtil.showToast(DtHybridActivity.this, "开始上传");
                } else {
                    if (status.equals(Environment.MEDIA_MOUNTED)) {// 是否有SD卡
                        capture.put("imgPath", mPhotoPath);
                        getCallback("selectImg").onCallBack(new SuccessResult(capture).toJson());
                    }
                }
                break;
            case 2:
                // maxSelectable(1) in chooseImage means only the first path matters.
                List<String> photos = Matisse.obtainPathResult(data);
                if (mNeedUploadImg) {
                    mUploadController.uploadImage(photos.get(0));
                    ToastUtil.showToast(DtHybridActivity.this, "开始上传");
                } else {
                    HashMap<String, Object> selectImg  = new HashMap<>();
                    selectImg.put("imgPath", photos.get(0));
                    getCallback("selectImg").onCallBack(new SuccessResult(selectImg).toJson());
                }
                break;
            case 3:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        ContentResolver resolver = getContentResolver();
                        // Resolves the picked video's content URI to a file path through the DATA
                        // column. An empty cursor or missing path ends the request with no reply.
                        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
                        if (cursor != null) {
                            String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)) : null;
                            cursor.close();
                            if (path != null) {
                                File  mVideoFile = new File(path);
                                // This branch does not read mNeedUploadImg; the video is uploaded
                                // whenever its size passes isSupportUpload.
                                if (isSupportUpload(mVideoFile.length())) {
                                    ToastUtil.showToast(DtHybridActivity.this, "开始上传");
                                    mUploadController.uploadVideo(path);
                                } else {
                                    ToastUtil.showToast(DtHybridActivity.this, "视频过大无法上传");
                                }
                            }
                        }
                    }
                }
                break;
            /*
            * 兼容部分机型不回调data
            * */
            case 4:
                // Uses the fixed path chosen in shoot rather than the returned data.
                mUploadController.uploadVideo(mVideoPath);
                ToastUtil.showToast(DtHybridActivity.this, "开始上传");
                break;
        }
    }

    private Uri getUriFromPath() {
        // Rebuilds the URI of the chooser's camera file from imagePath, using the same
        // FileProvider rule as at launch so the URI form matches.
        Uri path = Uri.fromFile(new File(imagePath));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            String authority = getApplicationInfo().packageName + ".myprovider"; // 设置provider name tag
            path = FileProvider.getUriForFile(this, authority, new File(imagePath));
        }
        return path;
    }

    private boolean isSupportUpload(long length) {
        // Accepts any size below 1 MiB, and sizes below 1 GiB whose whole MiB count is at most 30.
        // For example, 30.9 MiB gives 30 and is accepted, while 31 MiB gives 31 and is rejected.
        return length < 1024 || length < 1024 * 1024 || length < 1024 * 1024 * 1024 && (length / (1024 * 1024)) <= 30;
    }

    /**
     * 显示preLoader
     *
     * @param text    loaderMessage | headerTITLE
     * @param hasLoad 是否显示loader
     */
    public final void showPreLoader(String text, boolean hasLoad) {
        // The preloader stays visible after this call; hasLoad only toggles its spinner.
        llPreloader.setVisibility(View.VISIBLE);
        pbPreLoader.setVisibility(hasLoad ? View.VISIBLE : View.GONE);
        tvLoad.setText(text);
    }

    @Override
    public final void share(String title, String content, String imageUrl, String shareUrl) {
        // Only stores the share data and opens the panel; sharing starts when the user taps a
        // target. mShareUrl also feeds copy-link.
        this.mShareUrl = shareUrl;
        mShareUtil.setContentStr(content);
        mShareUtil.setTitleStr(title);
        mShareUtil.setImageUrl(imageUrl);
        mShareUtil.setShareUrl(shareUrl);
        llShared.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectLocalCity() {
        // With the default empty map from getCurrentSelectedCity, this always replies with a
        // not-implemented failure; a subclass's non-empty map becomes the success payload.
        Map<String, String> map = getCurrentSelectedCity();
        if (!map.isEmpty()) {
            getCallback("selectLocalCity").onCallBack(new SuccessResult(map).toJson());
        } else {
            getCallback("selectLocalCity").onCallBack(new FailResult("尚未实现").toJson());
        }
    }

    @Override
    public void selectCity(CallBackFunction callBackFunction) {
        // Delegates to the asynchronous hook, which owns the reply to callBackFunction.
        getCurrentSelectedCity(callBackFunction);
    }

    /**
     * 获取当前选中的城市，需要同步回调
     *
     * @return map.city Name of the city  map.cityCode code of city  map.provinceCode code of province
     */
    protected Map<String, String> getCurrentSelectedCity() {
        // Default empty map, which selectLocalCity treats as not implemented. Overrides should
        // fill city, cityCode and provinceCode.
        Map<String, String> map = new HashMap<>();
        return map;
    }

    /**
     * 获取当前选中的城市，需要异步回调
     *
     * @param callBackFunction callback function
     */
    protected void getCurrentSelectedCity(CallBackFunction callBackFunction) {
        // Default asynchronous answer: always a not-implemented failure.
        callBackFunction.onCallBack(new FailResult("尚未实现").toJson());
    }

    @Override
    public final void setHeadTitle(String title) {
        // A plain title replaces any segmented title set earlier.
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        rgSegmentedTitle.setVisibility(View.GONE);
    }

    @Override
    public final void setHeaderVisible(boolean isVisible) {
        rlBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setHeaderBackgroundColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException for anything it cannot parse. The new background also replaces
        // any alpha set for transparency.
        rlBar.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public final void setHeaderBackground(String imgURL) {
        // Glide loads the image asynchronously, and the bar changes only when the bitmap is ready.
        // Only onResourceReady is overridden, so a failed load leaves the current background.
        Glide.with(this)
                .load(imgURL)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rlBar.setBackground(drawable);
                        } else {
                            rlBar.setBackgroundDrawable(drawable);
                        }
                    }
                });
    }

    @Override
    public final void setTextMenu(String menuName, boolean isTextMenu, boolean isEnable) {
        // A text menu replaces the icon menus, and each call replaces the click listener. A tap
        // replies on "setRightBtn".
        llMenus.setVisibility(View.GONE);
        tvMenu.setText(menuName);
        tvMenu.setVisibility(isTextMenu ? View.VISIBLE : View.GONE);
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCallback("setRightBtn").onCallBack(new ResultCallBack().onSuccessResult("成功"));
            }
        });
        // setOnClickListener makes a view clickable, so the enabled flag has to be applied after
        // it or it would be overridden.
        tvMenu.setClickable(isEnable);
    }

    @Override
    public final void setMenuGroup(String backgroundColor, String textColor, List<MenuItemBean> menuItemBeen) {
        mMenuBackgroundColor = backgroundColor;
        mTextColor = textColor;
        tvMenu.setVisibility(View.GONE);
        if (menuItemBeen.isEmpty()) {
            mMenuItemBeanList.clear();
            llMenus.setVisibility(View.GONE);
            return;
        }
        llMenus.setVisibility(View.VISIBLE);
        if (menuItemBeen.size() == 1) {
            setImageMenu(menuItemBeen.get(0), ivMenuFirst);
            ivMenuSecond.setVisibility(View.GONE);
            ivMenuMore.setVisibility(View.GONE);
        } else if (menuItemBeen.size() == 2) {
            setImageMenu(menuItemBeen.get(0), ivMenuFirst);
            setImageMenu(menuItemBeen.get(1), ivMenuSecond);
            ivMenuSecond.setVisibility(View.VISIBLE);
            ivMenuMore.setVisibility(View.GONE);
        } else {
            ivMenuSecond.setVisibility(View.GONE);
            ivMenuMore.setVisibility(View.VISIBLE);
            setImageMenu(menuItemBeen.get(0), ivMenuFirst);
            // Removes the first item from the caller's list itself before copying the rest. With
            // one or two items mMenuItemBeanList keeps its old contents, but the more button is
            // hidden.
            menuItemBeen.remove(0);
            mMenuItemBeanList.clear();
            mMenuItemBeanList.addAll(menuItemBeen);
        }
    }

    private void setImageMenu(final MenuItemBean menuItemBean, ImageView image) {
        // Hybrid.MENU_ICON maps the item's iconId to a drawable resource. A tap replies on
        // "setMenu" with the item's id.
        image.setImageResource(Hybrid.MENU_ICON.get(menuItemBean.iconId));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject result = new JSONObject().put("id", menuItemBean.id);
                    getCallback("setMenu").onCallBack(new SuccessResult(result).toJson());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public final void setSegmentedTitles(List<String> titleNames, int defaultTitleIndex) {
        tvTitle.setVisibility(View.GONE);
        rgSegmentedTitle.setVisibility(View.VISIBLE);
        rbtnLeft.setText(titleNames.get(0));
        setRadioButtonCheckListener(rbtnLeft, 0);
        if (titleNames.size() >= 2) {
            rbtnRight.setVisibility(View.VISIBLE);
            if (titleNames.size() == 2) {
                rbtnRight.setText(titleNames.get(1));
                setRadioButtonCheckListener(rbtnRight, 1);
                rbtnMiddle.setVisibility(View.GONE);
            } else {
                rbtnMiddle.setText(titleNames.get(1));
                setRadioButtonCheckListener(rbtnMiddle, 1);
                rbtnMiddle.setVisibility(View.VISIBLE);
                rbtnRight.setText(titleNames.get(2));
                setRadioButtonCheckListener(rbtnRight, 2);
            }
        } else {
            rbtnMiddle.setVisibility(View.GONE);
            rbtnRight.setVisibility(View.GONE);
        }
        // Listeners are attached before the default is checked, so selecting it reports its index
        // to the page when that button was not already checked.
        checkDefaultTitle(defaultTitleIndex, titleNames.size());
    }

    private void checkDefaultTitle(int defaultTitleIndex, int size) {
        // Index 1 means the right button when there are only two titles, because the middle one is
        // hidden then. Indexes outside 0 to 2 check nothing.
        switch (defaultTitleIndex) {
            case 0:
                rgSegmentedTitle.check(R.id.rbtn_left);
                break;
            case 1:
                if (size == 2) {
                    rgSegmentedTitle.check(R.id.rbtn_right);
                } else {
                    rgSegmentedTitle.check(R.id.rbtn_middle);
                }
                break;
            case 2:
                rgSegmentedTitle.check(R.id.rbtn_right);
                break;
        }
    }

    private void setRadioButtonCheckListener(RadioButton radioButton, final int buttonIndex) {
        // Only the newly checked button reports; the unchecked event from the previous button is
        // ignored. The payload is a JSON string such as {"buttonIndex":1}.
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    if (b) {
                        String result = new JSONObject().put("buttonIndex", buttonIndex).toString();
                        getCallback("setSegmentedTitle").onCallBack(new SuccessResult(result).toJson());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public final void openInNewWindow(String url) {
        // Schemes in the white list go to external apps, and http and https links open in a new
        // instance of this activity; any other URL is ignored.
        if (isUrlSchemeInWhiteList(url)) {
            openScheme(url);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            openLink(url);
        }

    }


    /**
     * 该接口可以用来重写loadPage(String url) 方法
     * 对跨平台已完工的页面进行跳转。
     *
     * @param url 即将加载的URL
     */
    @Override
    public void loadPageUrl(String url) {
        // Default hook; subclasses can route known pages elsewhere instead of loading them here.
        loadPage(url);
    }

    @Override
    public void loadScheme(String url) {
        // Scheme requests reuse the same white-list and http routing as openInNewWindow.
        openInNewWindow(url);
    }

    protected void openScheme(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // resolveActivity checks that some app can handle the URI before launching, so
        // startActivity does not throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            showOpenAppFailMessage(url);
        }
    }

    protected void openLink(String url) {
        // Always targets DtHybridActivity itself, not a subclass, passing the URL in the "url"
        // extra that getUrl reads.
        Intent intent = new Intent(this, DtHybridActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 判断链接的协议是否在跳转方式白名单中
     *
     * @param url String
     * @return whether is in white list or not
     */
    protected boolean isUrlSchemeInWhiteList(String url) {
        // A prefix match against HybridConstant.URL_SCHEMES; the first match wins.
        for (String scheme : HybridConstant.URL_SCHEMES) {
            if (url.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    private void showOpenAppFailMessage(String schemeURI) {
        // Only one fixed scheme prefix gets an explanation; other unresolved schemes fail
        // silently.
        if (schemeURI.startsWith("alipays://")) {
            ToastUtil.showToast(this, "无法跳转到支付宝，请检查您是否安装了支付宝");
        }
    }

    @Override
    public void getUserInfo(CallBackFunction callBackFunction) {
        // Default answer for subclasses without login: always a failure.
        callBackFunction.onCallBack(new FailResult("尚未登录").toJson());
    }

    @Override
    public void fetchToken(CallBackFunction callBackFunction) {
        // Default token hook; it always fails until overridden.
        callBackFunction.onCallBack(new FailResult("尚未实现").toJson());
    }

    @Override
    public void zhimaRealAuthentication(CallBackFunction callBackFunction) {
        // Default authentication hook; it always fails until overridden.
        callBackFunction.onCallBack(new FailResult("尚未实现").toJson());
    }


    @Override
    public final void scan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Request code 0 routes the scanner's result to the "scan" branch of onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    public void capture(boolean needUploadImg) {
        // Always writes to the same target.jpg on external storage, replacing the last capture.
        // mPhotoPath is set before launch because the result branch for code 1 reads it. Unmounted
        // storage ends with a toast and no reply.
        mNeedUploadImg = needUploadImg;
        checkPermission();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String  status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            File  mTargetFile = new File(Environment.getExternalStorageDirectory(), "target.jpg");
            Uri path = Uri.fromFile(mTargetFile);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                String authority = getApplicationInfo().packageName + ".myprovider"; // 设置provider name tag
                path = FileProvider.getUriForFile(this, authority, mTargetFile);
            }
            // 根据路经指定图片保存位置
            intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
            mPhotoPath = mTargetFile.getAbsolutePath();
            startActivityForResult(intent, 1);
        } else {
            ToastUtil.showToast(this, "SD卡不可用");
        }
    }

    @Override
    public void chooseImage(boolean needUploadImg) {
        // Opens a single-selection picker for JPEG and PNG; request code 2 brings the chosen path
        // back.
        mNeedUploadImg = needUploadImg;
        checkPermission();
        /*
        * support PNG / JPEG
        * */
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(2);
    }

    @Override
    public void shoot(boolean needUploadImg) {
        // Records up to 20 seconds at EXTRA_VIDEO_QUALITY 1, the high-quality setting, into a
        // fixed video.mp4 that each call overwrites. Code 4 reads mVideoPath instead of the
        // returned data.
        mNeedUploadImg = needUploadImg;
        checkPermission();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            File  videoFile = new File(Environment.getExternalStorageDirectory(), "video.mp4");
            Uri path = Uri.fromFile(videoFile);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                String authority = getApplicationInfo().packageName + ".myprovider"; // 设置provider name tag
                path = FileProvider.getUriForFile(DtHybridActivity.this, authority, videoFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
            mVideoPath = videoFile.getAbsolutePath();
            startActivityForResult(intent, 4);
        } else {
            ToastUtil.showToast(DtHybridActivity.this, "SD卡不可用");
        }

    }

    @Override
    public void chooseVideo(boolean needUploadImg) {
        mNeedUploadImg = needUploadImg;
        checkPermission();
        // Picks from the external video store; code 3 resolves the returned URI to a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 3);
    }


    @Override
    public final void onUploadSuccess(String response) {
        // An image callback takes precedence over a video callback. The reply carries the server
        // response as picPath or path, and the callback is cleared so each request gets one reply.
        if (getCallback("chooseImage") != null) {
            HashMap<String, String> image = new HashMap<>();
            image.put("result", "true");
            image.put("picPath", response);
            getCallback("chooseImage").onCallBack(new SuccessResult(image).toJson());
            clearCallback("chooseImage");
        } else if (getCallback("chooseVideo") != null) {
            HashMap<String, String> video = new HashMap<>();
            video.put("path", response);
            getCallback("chooseVideo").onCallBack(new SuccessResult(video).toJson());
            clearCallback("chooseVideo");
        }
    }


    @Override
    public void onUploadFail() {
        // Same precedence and one-time clearing as onUploadSuccess, with a fixed failure message.
        if (getCallback("chooseImage") != null) {
            getCallback("chooseImage").onCallBack(new FailResult("上传失败").toJson());
            clearCallback("chooseImage");
        } else if (getCallback("chooseVideo") != null) {
            getCallback("chooseVideo").onCallBack(new FailResult("上传失败").toJson());
            clearCallback("chooseVideo");
        }
    }

    @Override
    public final void watchShake() {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // One detector is created lazily and reused by later calls; onDestroy stops it.
        if (mShakeDetector == null) {
            mShakeDetector = new ShakeDetector(this);
        }
        mShakeDetector.start(sensorManager);
    }


    @Override
    public final void clearShake() {
        if (mShakeDetector != null) {
            mShakeDetector.stop();
        }
        // Stops detection if it was started and always confirms on "clearShake".
        getCallback("clearShake").onCallBack(new SuccessResult().toJson());

    }

    @Override
    public final void hearShake() {
        HashMap<String, String> result = new HashMap<>();
        result.put("result", "success");
        getCallback("watchShake").onCallBack(new SuccessResult(result).toJson());
    }

    @Override
    public final void plain(String placeHolder, String textValue) {
        etPlain.setHint(placeHolder);
        etPlain.setText(textValue);
        cardPlain.setVisibility(View.VISIBLE);
        if (etPlain.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etPlain, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action submits. The text goes to "plain", then focus, keyboard and card
        // are dismissed; returning true consumes the action, while other actions fall through to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            HashMap<String, String> result = new HashMap<>();
            result.put("text", etPlain.getText().toString());
            getCallback("plain").onCallBack(new SuccessResult(result).toJson());
            etPlain.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPlain.getWindowToken(), 0);
            cardPlain.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
