package com.midanor.dtbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.dialog.AppAuthorityAlterDialog;
import com.midanor.dtbase.dialog.AuthorityAlterDialog;
import com.midanor.dtbase.dialog.ShareDialog;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AppInfo;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class OpenUrlUtil {

    public static String mTitle;
    /**
     * When non-null, every router-branch open logs an analytics event with it; nothing in this
     * class resets it.
     */
    public static String mName;

    /**
     * Matched with startsWith, while the share, app and elder sub-branches match with contains
     * anywhere in the URL.
     */
    private static final String ZWFW_URL = "lnzwfw://";
    private static final String ALI_URL = "alipays://";
    private static final String WECHAT_URL = "weixin://";
    private static final String ROUTER_URL = "router://BridgeActivity?url=";
    private static final String BANNER_PAGE = "zwfw://pageexhibition?pageexhibitionid=";
    private static final String LOGIN_URL = "router://LoginActivity";

    private static final String ALI_TIP = "无法跳转到支付宝，请检查您是否安装了支付宝！";
    private static final String WECHAT_TIP = "无法跳转到微信，请检查您是否安装了微信！";
    private static final String DEV_TIP = "当前版本不支持该功能，请升级版本后使用";

    private static final String NAME = "name";
    private static final String TIMES = "apply_use_times";
    /**
     * Maps authentication-type codes found in serviceAuthenticationStr to the names shown in the
     * authentication dialog.
     */
    private static final Map<String, String> AUTH_TYPE = new HashMap<>();

    static {
        AUTH_TYPE.put("0", "支付宝实人认证");
        AUTH_TYPE.put("19", "实名认证");
        AUTH_TYPE.put("2", "社保卡认证");
        AUTH_TYPE.put("3", "工商认证");
        AUTH_TYPE.put("4", "CA认证");
        AUTH_TYPE.put("5", "个人现场认证");
        AUTH_TYPE.put("6", "法人现场认证");
        AUTH_TYPE.put("7", "公积金客户号认证");
        AUTH_TYPE.put("8", "支付宝实名认证");
        AUTH_TYPE.put("9", "存储认证");
        AUTH_TYPE.put("10", "驾驶证认证");
        AUTH_TYPE.put("11", "医保认证");
        AUTH_TYPE.put("12", "养老认证");
        AUTH_TYPE.put("13", "建行银行卡认证");
        AUTH_TYPE.put("21", "公安部实人认证");
        AUTH_TYPE.put("22", "辽宁公安实人认证");
    }

    /**
     * Overload with no status or permission checks; only this one appends isBanner to the router
     * URL.
     */
    public static void openUrl(Context context, String url, boolean isBanner) {
        // Clearing the title on an empty URL keeps a stale title from attaching to a later open.
        if (Tools.isEmpty(url)) {
            mTitle = null;
            return;
        }
        // The catch turns a failed start, such as no app installed to handle the scheme, into a
        // toast chosen by prefix.
        if (url.startsWith(ALI_URL) || url.startsWith(WECHAT_URL)) {
            try {
                Uri u = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, u);
                context.startActivity(i);
            } catch (Exception e) {
                Tools.showToast(url.startsWith(ALI_URL) ? ALI_TIP : WECHAT_TIP);
            }
        } else if (url.startsWith(ZWFW_URL)) {
            if (url.contains(ZWFW_URL + "share") && context instanceof Activity) {
                ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.show();
                mTitle = null;
            } else if (url.contains(ZWFW_URL + "app")) {//按appid打开应用
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String appId = uri.getQueryParameter("appid");
                    // The lookup is asynchronous, so this branch returns before anything opens and
                    // leaves mTitle for openAppWithId to set.
                    openAppWithId(appId, context);
                }
            } else {
                if (mTitle != null) {
                    url = Uri.parse(url).buildUpon().appendQueryParameter("title", mTitle).build().toString();
                }
                Intent externalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ensureSafe(context, externalIntent);
            }
        } else if (url.startsWith("tel:")) {
            Intent externalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                externalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(externalIntent);
        } else {
            if (mName != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put(NAME, mName);
                MobclickAgent.onEvent(context, TIMES, map);
            }
            Routers.open(context, ROUTER_URL + url + "&isBanner=" + isBanner);
        }
    }

    /**
     * Starts the intent only if some activity resolves it. An intent with no handler and a failed
     * start both show the upgrade tip, and mTitle is cleared either way.
     */
    private static void ensureSafe(Context context, Intent externalIntent) {
        if (!(context instanceof Activity)) {
            // setFlags replaces any flags, which here still only adds NEW_TASK because the caller
            // sets none.
            externalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(externalIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            try {
                context.startActivity(externalIntent);
            } catch (Exception ex) {
                Tools.showToast(DEV_TIP);
            }
        } else {
            Tools.showToast(DEV_TIP);
        }
        // Reached on every outcome, so the title applies to one external open only.
        mTitle = null;
    }

    /**
     * Same dispatch as the isBanner overload, but first refuses removed or maintained apps and can
     * turn the URL into an integrated-page URL.
     */
    public static void openUrl(Context context, String url, int status, int type) {
        if (Tools.isEmpty(url)) {
            mTitle = null;
            return;
        }
        // Removed is checked before maintenance; each shows its own toast and stops.
        if (status == GlobalConstant.REMOVED) {
            Tools.showToast("应用已下架");
            mTitle = null;
            return;
        }
        if (status == GlobalConstant.MAINTAIN) {
            Tools.showToast("应用维护中");
            mTitle = null;
            return;
        }
        if (type == GlobalConstant.INTEGRATED_PAGE) {
            // e.g. url "abc" with no stored cityCode becomes INTEGRATED_URL + "abc/219900"; the
            // result then goes through the same prefix dispatch as any other URL.
            url = App.INTEGRATED_URL + url + "/" + SharedPreferencesUtil.getString("cityCode", "219900");
        }
        if (url.startsWith(ALI_URL) || url.startsWith(WECHAT_URL)) {
            try {
                Uri u = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, u);
                context.startActivity(i);
            } catch (Exception e) {
                Tools.showToast(url.startsWith(ALI_URL) ? ALI_TIP : WECHAT_TIP);
            }
        } else if (url.startsWith(ZWFW_URL)) {
            if (url.contains(ZWFW_URL + "share") && context instanceof Activity) {
                ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.show();
                mTitle = null;
            } else if (url.contains(ZWFW_URL + "app")) {//按appid打开应用
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String appId = uri.getQueryParameter("appid");
                    openAppWithId(appId, context);
                }
            } else {//其它
                if (mTitle != null) {
                    url = Uri.parse(url).buildUpon().appendQueryParameter("title", mTitle).build().toString();
                }
                Intent externalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ensureSafe(context, externalIntent);
            }
        } else if (url.startsWith("tel:")) {
            Intent externalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                externalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(externalIntent);
        } else {
            if (mName != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put(NAME, mName);
                MobclickAgent.onEvent(context, TIMES, map);
            }
            Routers.open(context, ROUTER_URL + url);
        }
    }

    /**
     * The gates run in a fixed order: empty URL, removed, maintenance, login, user type, auth
     * level, per-service authentications, and only then the integrated-page rewrite and prefix
     * dispatch. The first failing gate returns and clears mTitle.
     */
    public static void openUrl(Context context, String url, String serviceAuthenticationStr, int level, int type, int status, String operateCode) {
        if (Tools.isEmpty(url)) {
            mTitle = null;
            return;
        }
        if (status == GlobalConstant.REMOVED) {
            Tools.showToast("应用已下架");
            mTitle = null;
            return;
        }
        if (status == GlobalConstant.MAINTAIN) {
            Tools.showToast("应用维护中");
            mTitle = null;
            return;
        }
        // A missing auth_level reads as "", which passes both auth-level checks below.
        String authLevel = SharedPreferencesUtil.getString("auth_level", "");
        int userType = SharedPreferencesUtil.getInt("user_type", GlobalConstant.PERSON);
        // Level 1 is the only level open without login; any other level sends a logged-out user to
        // the login page.
        if (level != 1 && !Tools.isLogin()) {
            Routers.open(context, LOGIN_URL);
            mTitle = null;
            return;
        }
        // Legal-person users may open only levels 1 and 5, and level 5 admits only legal persons,
        // so a personal user at level 5 is refused below.
        if (userType == GlobalConstant.LEGAL_PERSON && level != 5 && level != 1) {
            Tools.showToast("此应用不支持法人用户");
            mTitle = null;
            return;
        }
        if (level == 5 && userType != GlobalConstant.LEGAL_PERSON) {
            Tools.showToast("此应用不支持个人用户");
            mTitle = null;
            return;
        }
        // Level 3 refuses auth level "1", and level 4 refuses "1" and "2"; e.g. auth level "2"
        // passes level 3 but gets the dialog at level 4. Without an Activity the refusal is
        // silent.
        if (level == 3 && authLevel.equals("1")) {
            if (context instanceof Activity) {
                AuthorityAlterDialog authorityAlterDialog = new AuthorityAlterDialog(context, authLevel);
                authorityAlterDialog.show();
            }
            mTitle = null;
            return;
        } else if (level == 4 && (authLevel.equals("1") || authLevel.equals("2"))) {
            if (context instanceof Activity) {
                AuthorityAlterDialog authorityAlterDialog = new AuthorityAlterDialog(context, authLevel);
                authorityAlterDialog.show();
            }
            mTitle = null;
            return;
        }
        if (!TextUtils.isEmpty(serviceAuthenticationStr)) {
            // e.g. "2,19" checks the SharedPreferences booleans keyed "2" and then "19".
            String[] split = TextUtils.split(serviceAuthenticationStr, ",");
            for (String anAuthType : split) {
                // The first code not stored as true stops the loop; e.g. a missing "2" shows a
                // dialog naming 社保卡认证.
                if (!SharedPreferencesUtil.getBoolean(anAuthType, false)) {
                    if (context instanceof Activity) {
                        showAlterDialog(context, AUTH_TYPE.get(anAuthType));
                    }
                    mTitle = null;
                    return;
                }
            }
        }
        if (type == GlobalConstant.INTEGRATED_PAGE) {
            url = App.INTEGRATED_URL + url + "/" + SharedPreferencesUtil.getString("cityCode", "219900");
        }
        if (url.startsWith(ALI_URL) || url.startsWith(WECHAT_URL)) {
            try {
                Uri u = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, u);
                context.startActivity(i);
            } catch (Exception e) {
                Tools.showToast(url.startsWith(ALI_URL) ? ALI_TIP : WECHAT_TIP);
            }
        } else if (url.startsWith(ZWFW_URL)) {
            if (url.contains(ZWFW_URL + "share") && context instanceof Activity) {
                ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.show();
                mTitle = null;
            } else if (url.contains(ZWFW_URL + "app")) {//按appid打开应用
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String appId = uri.getQueryParameter("appid");
                    openAppWithId(appId, context);
                }
            } else if (url.contains(ZWFW_URL + "elder")) {
                // commit writes the flag synchronously before the broadcast, so the value read
                // back for the extra is true.
                SharedPreferencesUtil.putBoolean("elderMode", true).commit();
                Intent intent = new Intent();
                intent.setAction("ELDER_MODE");
                intent.putExtra("content", SharedPreferencesUtil.getBoolean("elderMode", false));
                context.sendBroadcast(intent);
                mTitle = null;
            } else {//其它
                if (mTitle != null) {
                    url = Uri.parse(url).buildUpon().appendQueryParameter("title", mTitle).build().toString();
                }
                Intent externalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ensureSafe(context, externalIntent);
            }
        } else if (url.startsWith("tel:")) {
            Intent externalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                externalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(externalIntent);
        } else {
            if (mName != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put(NAME, mName);
                MobclickAgent.onEvent(context, TIMES, map);
            }
            // Unlike the isBanner overload, no isBanner parameter is appended here.
            Routers.open(context, ROUTER_URL + url);
        }
    }

    /**
     * Shows the missing authentication name in 【】 in a dialog that a touch outside does not
     * dismiss.
     */
    private static void showAlterDialog(Context context, String typeName) {
        String content = String.format("当前认证等级不足，请完成" + "【%s】" + "才能访问", typeName);
        AppAuthorityAlterDialog dialog = new AppAuthorityAlterDialog(context);
        dialog.setContent(content);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Fetches the app record for appId with the stored or default city code. Only the first record
     * is used; an empty result or a failed request opens nothing.
     */
    private static void openAppWithId(String appId, Context context) {
        String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
        DataRepository.sRemoteBusinessDataRepository.getAppInfoWithAppId(appId, "2", cityCode, new IRequestCallback<AppInfo>() {
            @Override
            public void onFetchSuccess(AppInfo appInfo) {
                if (appInfo.getData() != null && appInfo.getData().size() > 0) {
                    String url = appInfo.getData().get(0).getUrl();
                    int level = appInfo.getData().get(0).getLevel();
                    int type = appInfo.getData().get(0).getType();
                    int status = appInfo.getData().get(0).getStatus();
                    String serviceAuthenticationStr = appInfo.getData().get(0).getServiceAuthenticationStr();
                    String operateCode = appInfo.getData().get(0).getOperateCode();
                    String authLevel = SharedPreferencesUtil.getString("auth_level", "");
                    int userType = SharedPreferencesUtil.getInt("user_type", GlobalConstant.PERSON);
                    // These checks repeat openUrl's and show the dialog only with an Activity;
                    // openUrl then runs the full chain again.
                    if (userType == GlobalConstant.LEGAL_PERSON && level != 5 &&
                            level != 1) {
                        Tools.showToast("此应用不支持法人用户");
                        return;
                    }
                    if (level == 5 && userType != GlobalConstant.LEGAL_PERSON) {
                        Tools.showToast("此应用不支持个人用户");
                        return;
                    }
                    if (level == 3 && ("1").equals(authLevel)) {
                        if (context instanceof Activity) {
                            AuthorityAlterDialog authorityAlterDialog = new AuthorityAlterDialog(context, authLevel);
                            authorityAlterDialog.show();
                        }
                        return;
                    } else if (level == 4 && (("1").equals(authLevel) || ("2").equals(authLevel))) {
                        if (context instanceof Activity) {
                            AuthorityAlterDialog authorityAlterDialog = new AuthorityAlterDialog(context, authLevel);
                            authorityAlterDialog.show();
                        }
                        return;
                    }
                    mTitle = appInfo.getData().get(0).getServiceName();
                    // Re-entry reruns all gates with the fetched record's values; the type
                    // argument can also trigger the integrated-page rewrite.
                    OpenUrlUtil.openUrl(context, url, serviceAuthenticationStr, level, type, status, operateCode);
                }
            }

            // A failed lookup is ignored, so the tap shows no feedback.
            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    /**
     * Requests a signed parameter with the stored access token, appends it to App.sEUrl, stores
     * the result in App.sJianHangUrl and opens BankBridgeActivity with that URL.
     */
    private static void getCcbParam(final Context context) {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteBusinessDataRepository.eTradSign(accessToken, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // A null response or null data opens nothing and shows no toast.
                if (commonInfo == null || commonInfo.getData() == null) {
                    return;
                }
                String param = (String) commonInfo.getData();
                App.sJianHangUrl = App.sEUrl + param;
                Routers.open(context, "router://BankBridgeActivity?url=" + App.sJianHangUrl);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Only a failed request shows a toast, with the error detail.
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }



}
