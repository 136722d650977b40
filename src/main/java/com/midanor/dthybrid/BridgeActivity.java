/*
 * Hosts web pages in the hybrid container and answers the JavaScript bridge requests that need
 * native screens or stored login data. Requests for user info, refresh tokens, tokens and city
 * choice first try the stored preferences; otherwise the callback is saved in a field and a routed
 * screen is opened for a result, and onActivityResult picks the saved callback by request code to
 * reply. Police real-name auth runs as a chain: onJsCall saves the provider and params,
 * permissions are checked, the controller fetches an SDK code, getSDKCode starts liveness
 * detection, and the captured photo plus the params are sent to authenticate. The other auth
 * module is kept in a static field so onNewIntent can sync its result.
 */
package com.midanor.dthybrid;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveStartActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.util.Base64Util;
import cn.cloudwalk.libproject.util.Util;

import com.midanor.annotation.Router;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SDKCodeInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dthybrid.controller.BridgeController;
import com.midanor.dthybrid.module.GALiveAuthModule;
import com.midanor.dthybrid.module.ZMLiveAuthModule;
import com.midanor.dthybridlib.AuthProvider;
import com.midanor.dthybridlib.HybridConfigCreator;
import com.midanor.dthybridlib.activity.DtHybridActivity;
import com.midanor.dthybridlib.internal.bean.HybridConfig;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.CallbackProvider;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dtrouter.Routers;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * openLink builds routes with the same name through ROUTER_URL, and getUrl strips that prefix off
 * again.
 */
@Router("BridgeActivity")
public class BridgeActivity extends DtHybridActivity {
    public static final String ROUTER_URL = "router://BridgeActivity?url=";
    /**
     * Kept distinct from the codes 100, 200 and 300 so onActivityResult can tell the four pending
     * flows apart.
     */
    private static final int REQUEST_FETCH_TOKEN = 30;
    public static GALiveAuthModule sGALiveAuthModule;
    private BridgeController mBridgeController;
    private CallbackProvider mCallbackProvider;
    private boolean isBanner;
    private String SDKCode;
    private String mParams;
    private String mName;
    private String mIdNumber;
    /**
     * Pending refresh-token request, set only when appendRefreshToken finds no login; answered in
     * the REQUEST_CODE_UAA branch.
     */
    private AuthProvider.SingleResult<String> mStringSingleResult;
    /**
     * Shared by getUserInfo and fetchToken, so only one of their login waits can be pending; a
     * second call replaces the first callback.
     */
    private CallBackFunction mCallBackFunction;
    /**
     * Set by getCurrentSelectedCity(CallBackFunction) and answered when the city screen returns.
     */
    private CallBackFunction selectCityCallBack;

    /**
     * Null until startGALiveActivity runs, which is why verifyFail checks it before reporting.
     */
    private Builder mBuilder;
    /**
     * Liveness settings shared by every instance; mLiveCount also sizes the action list passed to
     * setLives.
     */
    private static int mLiveCount = 4;
    private static int mLiveLevel = 1;
    private static int mLiveTime = 8;
    /**
     * Per-run output directory for the liveness SDK, rebuilt on each start.
     */
    private String mPublicFilePath;
    private CloudwalkSDK mCloudWalkSDK;
    /**
     * Static so the auth result can be synced from onNewIntent; cleared in onDestroy.
     */
    public static ZMLiveAuthModule sZmLiveAuthModule;


    private final int REQUEST_CODE_LOGIN = 100;
    private final int REQUEST_CODE_UAA = 200;
    private final int REQUEST_CODE_SELECTTICY = 300;
    private String mTicketId;
    private String mBizNo;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Config and controller are created before the super call, so both exist by the time
        // base-class setup runs.
        setHybridConfig(getConfig());
        mBridgeController = new BridgeController(this);
        super.initView(savedInstanceState);
        // The first child of the content view fits system windows, so the page is padded clear of
        // the status bar; the call needs API 14 or later.
        View v =  ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
        if(v != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            v.setFitsSystemWindows(true);
        }
        shouldAddHeaderExtraPadding(false);
        setHeaderStyle(Color.BLACK, new ColorDrawable(Color.WHITE), Color.BLACK, Color
                .parseColor("#ededed"));
        int mColorGreen = ContextCompat.getColor(this, R.color.app_main_color);
        int mColor3e = ContextCompat.getColor(this, R.color.grey_3e3e3e);
        Drawable mDrawableWhite = ContextCompat.getDrawable(this, R.drawable.bg_white);
        setHeaderStyle(mColor3e, mDrawableWhite, mColorGreen);
        // isBanner is set only inside getUrl, so this is true only if getUrl has already parsed a
        // URL whose last "=" is followed by "true".
        if (isBanner) {
            ImageView ivShare = findViewById(R.id.iv_menu_first);
            ivShare.setImageResource(R.drawable.dtbase_ic_share);
            findViewById(com.midanor.dthybridlib.R.id.ll_menus).setVisibility(View.VISIBLE);
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares the current header title and the URL with the isBanner flag removed.
                    share(getHeaderTitle(), "辽宁公安服务便民", null, getUrl());
                }
            });
        }
    }

    /**
     * Continues police auth once an SDK code arrives; with a null info or null result nothing
     * further happens.
     */
    public void getSDKCode(SDKCodeInfo sdkCodeInfo) {
        if (sdkCodeInfo != null && sdkCodeInfo.getResult() != null) {
            SDKCode = sdkCodeInfo.getResult();
            startGALiveActivity();
        }
    }

    /**
     * Builds the hybrid config with debugging off, a list of host:port authorization endpoints,
     * the upload endpoint, the menu icon map and the JS SDK URL.
     */
    private HybridConfig getConfig() {
        return new HybridConfigCreator()
                .debuggable(false)
                .uaaSites(
                        "203.0.113.10:9001/uaa/authorize",
                        "203.0.113.10:9002/uaa/authorize",
                        "203.0.113.11:9001/uaa/authorize",
                        "203.0.113.11:9002/uaa/authorize",
                        "203.0.113.11:9003/uaa/authorize",
                        "auth.portal-one.example:9001/uaa/authorize",
                        "auth.portal-one.example:9002/uaa/authorize",
                        "auth.portal-one.example:9003/uaa/authorize",
                        "auth.portal-two.example:9001/uaa/authorize",
                        "auth.portal-two.example:9002/uaa/authorize",
                        "auth.portal-two.example:9003/uaa/authorize")
                .uploadSite(App.HYBRID_UPLOAD_URL)
                .menuIcons(getMenuIcons())
                .jssdkUrl(App.JSSDK_URL)
                .create();
    }

    /**
     * Maps two menu names to their icon drawables for the config.
     */
    private Map<String, Integer> getMenuIcons() {
        Map<String, Integer> menuMap = new HashMap<>();
        menuMap.put("share", R.drawable.dtbase_ic_share);
        menuMap.put("dt_navi_problem", R.drawable.dt_navi_problem);
        return menuMap;
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(com.midanor.dthybridlib.R.id.rl_share_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share panel is hidden first, then a placeholder toast is shown instead of
                // sharing.
                findViewById(com.midanor.dthybridlib.R.id.ll_shared).setVisibility(View.GONE);
                Tools.showToast("开发中");
            }
        });
    }

    @Override
    protected boolean isLogin() {
        // Logged in here means a non-empty stored access_token; other methods in this class ask
        // Tools.isLogin instead.
        return !SharedPreferencesUtil.getString("access_token", "").isEmpty();
    }

    /**
     * Called when the auth params cannot be parsed; needs mCallbackProvider, which onJsCall sets
     * before the chain starts.
     */
    public void verifyFail() {
        // Before liveness has started (an SDK code failure) there is no builder to report to.
        if (mBuilder != null) {
            mBuilder.setFaceLiveResult(this, 9, 9);
        }
        mCallbackProvider.emitFailResult();
    }

    @Override
    public void appendRefreshToken(AuthProvider.SingleResult<String> result) {
        // When logged in the stored refresh_token is returned at once; otherwise the result waits
        // for the login screen and is answered in onActivityResult.
        if (Tools.isLogin()) {
            result.onSuccess(SharedPreferencesUtil.getString("refresh_token", ""));
        } else {
            //登陆后重新获取
            mStringSingleResult = result;
            Routers.openForResult(this, "router://LoginActivity", REQUEST_CODE_UAA);
        }
        Log.d("BridgeActivity", "appendRefreshToken --- >" + Tools.isLogin());
    }

    @Override
    public void getUserInfo(CallBackFunction callBackFunction) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        Log.d("BridgeActivity", "getUserInfo --- >" + !token.isEmpty());
        // An empty token sends the user to login; the callback is answered in the
        // REQUEST_CODE_LOGIN branch.
        if ("".equals(token)) {
            Routers.openForResult(this, "router://LoginActivity", REQUEST_CODE_LOGIN);
            mCallBackFunction = callBackFunction;
        } else {
            callBackFunction.onCallBack(new SuccessResult(getUserInfoTuple()).toJson());
        }
    }

    private UserInfoTuple getUserInfoTuple() {
        // Access token, user id and auth level, each "" when not stored.
        return new UserInfoTuple(
                SharedPreferencesUtil.getString("access_token", ""),
                SharedPreferencesUtil.getString("user_id", ""),
                SharedPreferencesUtil.getString("auth_level", ""));
    }

    @Override
    protected String getHeaderTitle() {
        // Read from a static set elsewhere; onDestroy clears it.
        return OpenUrlUtil.mTitle;
    }

    @Override
    protected String getUrl() {
        String url = getIntent().getStringExtra(Routers.KEY_RAW_URL).replaceAll("router://BridgeActivity\\?url=", "");
        isBanner = Boolean.valueOf(url.substring(url.lastIndexOf("=") + 1));
        return url.replaceAll("&isBanner=(true|false)", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch replies through the callback saved by the method that opened that screen;
        // the super call at the end sees every result.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                mCallBackFunction.onCallBack(new SuccessResult(getUserInfoTuple()).toJson());
            } else {
                mCallBackFunction.onCallBack(new FailResult("尚未登录").toJson());
            }
        } else if (requestCode == REQUEST_CODE_SELECTTICY) {
            // Cancelled selection or missing data replies with a plain FailResult.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String cityId = data.getStringExtra("cityCode");
                String cityName = data.getStringExtra("locationName");
                Map<String, String> city = new HashMap<>();
                city.put("cityId", cityId);
                city.put("cityName", cityName);
                selectCityCallBack.onCallBack(new SuccessResult(city).toJson());
            } else {
                selectCityCallBack.onCallBack(new FailResult().toJson());
            }
        } else if (requestCode == REQUEST_CODE_UAA) {
            // Skipped when no refresh-token request is pending.
            if (mStringSingleResult != null) {
                if (resultCode == Activity.RESULT_OK) {
                    mStringSingleResult.onSuccess(SharedPreferencesUtil.getString("refresh_token", ""));
                } else {
                    mStringSingleResult.onFail();
                }
            }
        } else if (requestCode == REQUEST_FETCH_TOKEN) {
            // On success the page gets a map holding the freshly stored token under "token".
            if (resultCode == Activity.RESULT_OK) {
                String token = SharedPreferencesUtil.getString("access_token", "");
                Map<String, String> tokenBack = new HashMap<>();
                tokenBack.put("token", token);
                onCallback(mCallBackFunction, tokenBack, true);
            } else {
                onCallback(mCallBackFunction, false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Map<String, String> getCurrentSelectedCity() {
        Map<String, String> citySelected = new HashMap<>();
        // Falls back to a fixed default city id and name when none is stored.
        citySelected.put("cityId", SharedPreferencesUtil.getString("cityCode", "219900"));
        citySelected.put("cityName", SharedPreferencesUtil.getString("locationName", "沈阳市"));
        return citySelected;
    }

    @Override
    protected void getCurrentSelectedCity(CallBackFunction callBackFunction) {
        // Saved first so the REQUEST_CODE_SELECTTICY branch can reply when the city screen
        // returns.
        selectCityCallBack = callBackFunction;
        Routers.openForResult(this, "router://SelectCityActivity", REQUEST_CODE_SELECTTICY);
    }

    @Override
    public void fetchToken(CallBackFunction callBackFunction) {
        Log.d("BridgeActivity", "fetchToken --- >" + Tools.isLogin());
        // Already logged in answers with a message and false instead of a token; only a fresh
        // login yields the token map in onActivityResult.
        if (Tools.isLogin()) {
            onCallback(callBackFunction, "已经登录", false);
        } else {
            //未登录--> 登录后重新获取
            Routers.openForResult(this, "router://LoginActivity", REQUEST_FETCH_TOKEN);
            mCallBackFunction = callBackFunction;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static values are cleared so they do not carry over into the next activity; the SDK is
        // released only if police auth got as far as creating it.
        OpenUrlUtil.mTitle = null;
        sZmLiveAuthModule = null;
        if (mCloudWalkSDK != null) {
            mCloudWalkSDK.cwDestory();
        }
    }

    @Override
    protected boolean isUrlSchemeInWhiteList(String url) {
        // The "tel" prefix has no colon, so any URL beginning with those three letters passes.
        return url.startsWith("weixin://")
                || url.startsWith("lnzwfw://")
                || url.startsWith("tel")
                || super.isUrlSchemeInWhiteList(url);
    }

    @Override
    protected void openLink(String url) {
        Log.d("BridgeActivity", "openLink --- >" + url);
        Routers.open(this, ROUTER_URL + url);
    }

    @Override
    protected void openScheme(String url) {
        OpenUrlUtil.openUrl(this, url, false);
    }

    @Override
    protected boolean onJsCall(String s, String s1, CallbackProvider callbackProvider) {

        // s is the bridge action name and s1 its JSON params; true means handled here, anything
        // else goes to the base class.
        if (s.equals("biz.user.zhimaAuth")) {
            // Each call replaces the static module, so only the latest auth can be synced in
            // onNewIntent.
            sZmLiveAuthModule = new ZMLiveAuthModule(this, callbackProvider);
            sZmLiveAuthModule.initZMLiveAuth(s1);
            return true;
        }

        if (s.equals("biz.user.policeAuth")) {
            //调用GA门户实名认证接口
            mCallbackProvider = callbackProvider;
            mParams = s1;
            checkGaAuthPermission();
            return true;
        }
        return super.onJsCall(s, s1, callbackProvider);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        super.onStart(share_media);
        String url = getUrl();
        String sharePointType = "";
        // Only news pages get a share-point type, and points are added only when an access_token
        // is stored.
        if (url.contains("h5/newsLN")) {
            sharePointType = "shareNewsInformation";
        }
        if (!Tools.isEmpty(SharedPreferencesUtil.getString("access_token", "")) && !Tools.isEmpty(sharePointType)) {
            mBridgeController.addSharePoint(url, sharePointType);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets getUrl read the new URL; an intent carrying data is treated as
        // a return from the other auth module, which must then be non-null.
        setIntent(intent);
        if (intent.getData() != null) {
            sZmLiveAuthModule.synZMLiveAuthResult();
        }else{
            loadPage(getUrl());
        }
    }

    //----------------------------GA实名认证---------------------------

    private void checkGaAuthPermission() {
        // Collects storage and camera permissions not yet granted; a null list means none is
        // missing, so the SDK code is fetched at once. Below API 23 permissions are granted at
        // install and the check is skipped.
        List<String> mPermission = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermission = new ArrayList<>();
                mPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (mPermission == null) {
                    mPermission = new ArrayList<>();
                }
                mPermission.add(Manifest.permission.CAMERA);
            }
            if (mPermission == null) {
                mBridgeController.getSDKCode();
            } else {
                String[] permission = new String[mPermission.size()];
                mPermission.toArray(permission);
                // The request code 123456 is matched in onRequestPermissionsResult.
                requestPermissions(permission, 123456);
            }
        } else {
            mBridgeController.getSDKCode();
        }

    }


    /**
     * Initialises the SDK with the fetched code, makes an output directory under the package base
     * dir named lnga_hybrid/live/ plus the current time in yyMMddHHmmss form, then configures the
     * builder with four liveness actions and the shared settings and starts the liveness screen.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void startGALiveActivity() {
        mCloudWalkSDK = new CloudwalkSDK();
        mCloudWalkSDK.cwInit(this, SDKCode);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss");
        StringBuilder sb = new StringBuilder(Util.getPackageFileBaseDir(this)).append(File.separator).append("lnga_hybrid")
                .append(File.separator).append("live").append(File.separator).append(simpleDateFormat.format(new Date()));
        mPublicFilePath = sb.toString();

        // Four action codes, matching mLiveCount.
        ArrayList<Integer> arrayList = new ArrayList<>(mLiveCount);
        arrayList.add(1005);
        arrayList.add(1000);
        arrayList.add(1001);
        arrayList.add(1004);

        mBuilder = new Builder();
        mBuilder.setLicence(SDKCode);
        mBuilder.setFrontDetectCallback(new FrontDetectCallback() {
            @Override
            public void onLivenessSuccess(byte[] bytes, String filePath, byte[] byte2, String file2Path, byte[] byte3) {
                Log.e("hybrid", "检测成功");
                // If either image or path is missing, the result is reported to the builder and
                // the flow stops.
                if (bytes == null || TextUtils.isEmpty(filePath) || byte2 == null || TextUtils.isEmpty(file2Path)) {
                    mBuilder.setFaceLiveResult(BridgeActivity.this, 9, 9);
                    return;
                }
                Log.e("Hybrid", "the size of image is:" + bytes.length / 1024);
                String base64 = "";
                // 图片超过47KB时改用第三张图片
                if (bytes.length / 1024 > 47) {
                    base64 = Base64Util.encode(byte3);
                } else {
                    base64 = Base64Util.encode(bytes);
                }
                // Uses the params saved by onJsCall.
                initGAAuthData(mParams, base64);

            }

            @Override
            public void onLivenessFail(int i) {
                // The failure code is not used; the builder is told and the page gets a fail
                // result.
                mBuilder.setFaceLiveResult(BridgeActivity.this, 9, 9);
                mCallbackProvider.emitFailResult();
            }

            @Override
            public void onLivenessCancel() {

            }
        }).isServerLive(true).isFrontHack(false).isResultPage(false).setPublicFilePath(mPublicFilePath)
                .setLives(arrayList, mLiveCount, true, false, mLiveLevel)
                .setLiveTime(mLiveTime)
                .setLogImagePath("")
                .startActivity(this, LiveStartActivity.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the code used in checkGaAuthPermission; a denial shows a toast and fails the JS
        // call.
        if (requestCode == 123456) {
            if (allGranted(grantResults)) {
                mBridgeController.getSDKCode();
            } else {
                Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
                mCallbackProvider.emitFailResult();
            }
        }

    }

    /**
     * An empty array, as from a cancelled request, counts as not granted; {GRANTED, DENIED} also
     * returns false.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    private void initGAAuthData(String params, String base64) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // userName is optional and becomes "" when absent, while a missing idCard throws and
            // ends in verifyFail.
            mName = jsonObject.optString("userName");
            mIdNumber = jsonObject.getString("idCard");
            synGALiveAuthResult(mName, mIdNumber, base64);
        } catch (JSONException e) {
            e.printStackTrace();
            verifyFail();
        }
    }

    private void synGALiveAuthResult(String mName, String mIdNumber, String localDataSource) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        // The request carries the base64 photo, id number, name, stored access token and a fixed
        // channel id.
        AuthBody authBody = new AuthBody();
        authBody.setImage(localDataSource);
        authBody.setIdCode(mIdNumber);
        authBody.setName(mName);
        authBody.setToken(token);
        authBody.setAuthChannelId("21");

        DataRepository.sRemoteUserDataRepository.authenticate(authBody,
                new IRequestCallback<CommonInfo>() {
                    @Override
                    public void onFetchSuccess(CommonInfo data) {
                        // A successful call reports to the liveness builder first, then resolves
                        // the page's promise through the saved provider.
                        mBuilder.setFaceLiveResult(BridgeActivity.this, 10, 1);
                        mCallbackProvider.emitSuccessResult();

                    }

                    @Override
                    public void onFetchFail(ErrorMessage message) {
                        mBuilder.setFaceLiveResult(BridgeActivity.this, 9, 9);
                        mCallbackProvider.emitFailResult();
                    }
                });
    }

}
