/*
 * Gathers static helpers used across the app: toasts, dp and screen measurements, login and token
 * checks, keyboard control, cookie clearing, MD5 hex hashing, double-click throttling, statistics
 * login, code-to-number mappings and a themed button background. Most helpers read the application
 * context through App.sContext or App.sInstance, so those must be set before they are called. Two
 * static fields hold shared state: sLastClickTime for isFastDoubleClick, and sToast for showToast
 * below API 28.
 */
package com.midanor.dtbase.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.Toast;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.statistics.DtStatistic;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tools {

    /**
     * Wall-clock time in ms of the last click isFastDoubleClick accepted; it is 0 until the first
     * one, so the first call is never treated as fast.
     */
    private static long sLastClickTime;
    /**
     * Shared toast, used only below API 28; the first showToast there creates it and it stays in
     * this static field afterwards.
     */
    private static Toast sToast;

    //获取版本信息
    public static String getVersionName(Context context) {
        // Stays "" when the package lookup throws, so callers get an empty version rather than an
        // exception.
        String title = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            title = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }


    // API 28 及以上每次新建 Toast，以下复用同一个实例
    public static void showToast(String msg) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Toast toast = Toast.makeText(App.sContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // Created once here; later calls only change its text and show it again, so messages
            // replace one another in a single toast instead of each getting its own.
            if (sToast == null) {
                sToast = Toast.makeText(App.sContext, msg, Toast.LENGTH_SHORT);
                sToast.setGravity(Gravity.CENTER, 0, 0);
                sToast.show();
            } else {
                sToast.setText(msg);
                sToast.setDuration(Toast.LENGTH_SHORT);
                sToast.setGravity(Gravity.CENTER, 0, 0);
                sToast.show();
            }
        }
    }

    public static int dp2px(float dpValue) {
        // Scales by the display density of App.sContext, then truncates toward zero: 10dp at
        // density 2.75 gives 27.5, which returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, App.sContext.getResources().getDisplayMetrics());
    }

    public static int px2dp(float pxValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                pxValue, App.sContext.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        return App.sInstance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        // Height comes from the window manager's default display, while getScreenWidth reads the
        // resources' display metrics.
        return ((WindowManager) App.sInstance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public static boolean isLogin() {
        // Logged in means a non-empty access_token in shared preferences; a missing key reads as
        // "" and so counts as logged out.
        return !isEmpty(SharedPreferencesUtil.getString("access_token", ""));
    }

    /**
     * The query part that hands the user's token to a page: "?token=..." or "&token=..." when the
     * address is on the app's server (the host of the server setting), "" for any other site.
     */
    public static String tokenQuery(String url, String token) {
        // A null url, or one whose host differs from the host of GlobalConstant.DEV_ENVIRONMENT,
        // gets no token; hosts are compared exactly, so a subdomain of the server does not match.
        if (url == null || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(GlobalConstant.DEV_ENVIRONMENT).getHost())) {
            return "";
        }
        return (url.contains("?") ? "&" : "?") + "token=" + token;
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isShow(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    /**
     * 在mEditText上显示输入法键盘
     */
    public static void showInput(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) App.sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    /**
     * Uses the view's window token, so the view must be attached to a window for the keyboard to
     * be hidden.
     */
    public static void hideInput(View view) {

        ((InputMethodManager) App.sContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds a new filter on each call; each rejected insertion also shows a toast, so pasting
     * text that holds a space shows one toast and inserts none of it.
     */
    public static InputFilter getInputFilterForSpace() {
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Inserted text containing a space is rejected. Returning "" drops it,
                // and returning null keeps the input as typed.
                if (source.subSequence(start, end).toString().contains(" ")) {
                    Tools.showToast("密码不能含空字符串");
                    return "";
                }
                return null;
            }
        };

        return filter;
    }

    public static void removeCookies(Context context) {
        // createInstance must run before CookieSyncManager.getInstance below, which throws if no
        // instance was created; the final sync pushes the removals to storage.
        CookieSyncManager.createInstance(context);  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.removeAllCookie();// Removes all cookies.
        cookieManager.removeSessionCookie();// Removes all session cookies, which are cookies without an expiration date.
        CookieSyncManager.getInstance().sync();
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Looks up the platform's internal status_bar_height dimension id by reflection and
            // converts it to pixels with this context's resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            Object id = field.get(object);
            String StringId = id.toString();
            int i = Integer.parseInt(StringId);
            statusBarHeight = context.getResources().getDimensionPixelSize(i);
        } catch (Exception e) {
            // Any failure in the reflective lookup or in resolving the resource falls back to 10dp
            // in pixels.
            statusBarHeight = dp2px(10);
        }
        return statusBarHeight;
    }

    //MD5编码
    public static String MD5Encode(String string) {
        String result = null;
        try {
            // Returns null only if the digest algorithm is unavailable.
            MessageDigest md5 = MessageDigest.getInstance("md5");
            byte[] digestBytes = md5.digest(string.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            int length = digestBytes.length;
            for (int i = 0; i < length; i++) {
                byte digestByte = digestBytes[i];
                // Masking with 0xff turns a negative byte into 0 to 255, so toHexString gives at
                // most two digits: byte -1 becomes 255, which is ff.
                int number = digestByte & 0xff;
                String hexString = Integer.toHexString(number);
                // Single-digit values get a leading zero, so byte 10 becomes 0a and the 16-byte
                // digest always yields 32 lowercase hex characters.
                if (hexString.length() == 1) {
                    stringBuffer.append("0").append(hexString);
                } else {
                    stringBuffer.append(hexString);
                }
            }
            result = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - sLastClickTime;
        // A click within 1000 ms of the last accepted one is fast and does not move
        // sLastClickTime, so the window counts from the accepted click: clicks at 0, 500 and 1200
        // ms give false, true, false. A zero or negative gap, as after a clock change, counts as
        // not fast.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }

    public static void startDtStatistic(LoginInfo loginInfo) {
        // Nothing is reported without user data.
        if (loginInfo == null || loginInfo.getData() == null) {
            return;
        }
        // When AdCode has never been stored, null is passed on as the area code.
        String areaCode = SharedPreferencesUtil.getString("AdCode", null);
        String userId = loginInfo.getData().getUserid();
        int level = getLevel(loginInfo.getData().getAuthlevel());

        Map<String, Object> customer = new HashMap<>();
        // The custom map always carries type 1 and the level mapped by getLevel.
        customer.put("type", 1);
        customer.put("authLevel", level);
        DtStatistic.Companion.login(userId, areaCode, customer);
    }

    /**
     * 用户认证级别
     * 1：实名用户，2：实人用户，3：强实人用户
     */
    public static int getLevel(String authlevel) {
        // Maps a level to one below its value: "2" gives 1 and "3" gives 2, while "1", null and
        // any other string all give 0.
        int auth = 0;
        if ("1".equals(authlevel)) {
            // 没有处理，使用0
        } else if ("2".equals(authlevel)) {
            auth = 1;
        } else if ("3".equals(authlevel)) {
            auth = 2;
        }
        return auth;
    }


    /**
     * 性别
     * “0”：未知；“1”：男；“2”：女；
     */
    public static int getSex(String sex) {
        // Only "1" and "2" pass through as numbers; "0", null and anything else give 0.
        int sexInt = 0;
        if ("1".equals(sex)) {
            sexInt = 1;
        } else if ("2".equals(sex)) {
            sexInt = 2;
        }
        return sexInt;
    }

    /**
     * 检测手机上是否安装了支付宝
     */
    public static boolean hasInstalledAlipay() {
        Uri uri = Uri.parse("alipays://");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = App.sContext.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        return infos != null && infos.size() > 0;
    }

    /**
     * 获取按钮背景色（主题色为白色时使用默认蓝色）
     */
    public static String getButtonBgColor() {
        String color = SharedPreferencesUtil.getThemeColor();
        // The comparison ignores case, so a stored #ffffff is also replaced by the default blue.
        if (color.equalsIgnoreCase("#FFFFFF")) {
            color = "#0877F0";
        }
        return color;
    }

    public static StateListDrawable getButtonBg() {
        String color = getButtonBgColor();
        GradientDrawable drawableNoPressable = new GradientDrawable();
        drawableNoPressable.setShape(GradientDrawable.RECTANGLE);
        drawableNoPressable.setCornerRadius(Tools.dp2px(9));
        drawableNoPressable.setColor(Color.parseColor("#dddddd"));

        GradientDrawable drawablePressable = new GradientDrawable();
        drawablePressable.setShape(GradientDrawable.RECTANGLE);
        drawablePressable.setCornerRadius(Tools.dp2px(9));
        drawablePressable.setColor(Color.parseColor(color));

        // Enabled buttons get the theme color and disabled ones the gray fill, both with the same
        // 9dp corners. The enabled state is added first, and a StateListDrawable uses the first
        // state that matches.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, drawablePressable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, drawableNoPressable);
        return stateListDrawable;
    }
}
