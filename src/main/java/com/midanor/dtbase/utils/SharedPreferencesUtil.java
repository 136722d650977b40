package com.midanor.dtbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings and the signed-in user, all in the preferences file "config".
 * <p>
 * Three groups of keys live there: the user's session and profile (token, id, type, auth level,
 * id number, name, and the per-channel auth flags stored under the numeric channel codes), the
 * login info that a quick login needs after logout (phone, masked phone, original id number and
 * name, the chosen login ways), and app settings (city, theme, elder mode…), which only
 * clearData(key) removes.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "config";

    private static final String[] USER_KEYS = {
            GlobalConstant.U_ACCESS_TOKEN, GlobalConstant.U_REFRESH_TOKEN, GlobalConstant.U_USER_ID,
            GlobalConstant.U_USER_TYPE, GlobalConstant.U_AUTH_LEVEL, GlobalConstant.U_ID_NUMBER,
            GlobalConstant.U_USER_NAME, GlobalConstant.U_FACE_TOKEN, GlobalConstant.U_SDK_CODE
    };

    private static final String[] LOGIN_INFO_KEYS = {
            GlobalConstant.U_USER_PHONE, GlobalConstant.U_USER_SECRET_PHONE,
            GlobalConstant.U_ORIGINAL_ID_NUMBER, GlobalConstant.U_ORIGINAL_NAME,
            GlobalConstant.SMS_LOGIN, GlobalConstant.FACE_LOGIN, GlobalConstant.HAND_LOGIN
    };

    public static SharedPreferences getSharedPreferences() {
        return App.sContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    /**
     * The put methods save the value and hand back the editor, so that callers may still chain and commit.
     */
    public static SharedPreferences.Editor putString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit().putString(key, value);
        editor.apply();
        return editor;
    }

    public static SharedPreferences.Editor putInt(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit().putInt(key, value);
        editor.apply();
        return editor;
    }

    public static SharedPreferences.Editor putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit().putBoolean(key, value);
        editor.apply();
        return editor;
    }

    public static String getToken() {
        return getString(GlobalConstant.U_ACCESS_TOKEN, "");
    }

    public static String getThemeColor() {
        return getString(GlobalConstant.THEME_COLOR, GlobalConstant.DEFAULT_THEME_COLOR);
    }

    public static String getThemeId() {
        return getString(GlobalConstant.THEME_ID, "");
    }

    /**
     * The gesture pattern belongs to the phone number it was set for, so it survives logout.
     */
    public static String getGestureKey() {
        return getString(GlobalConstant.U_USER_PHONE, "");
    }

    /**
     * Whether the user turned on a login way: "sms_login", "face_login" or "hand_login".
     */
    public static boolean getUserLoginChoice(String loginWay) {
        return getBoolean(loginWay, false);
    }

    public static void saveUserLoginChoice(String loginWay, boolean isOpen) {
        putBoolean(loginWay, isOpen).apply();
    }

    public static void saveUserInfo(LoginInfo loginInfo) {
        if (loginInfo == null || loginInfo.getData() == null) {
            return;
        }
        putString(GlobalConstant.U_ACCESS_TOKEN, loginInfo.getData().getToken())
                .putString(GlobalConstant.U_USER_ID, loginInfo.getData().getUserid())
                .putString(GlobalConstant.U_USER_PHONE, loginInfo.getData().getOriginalPhone())
                .putString(GlobalConstant.U_REFRESH_TOKEN, loginInfo.getData().getRefreshToken())
                .putString(GlobalConstant.U_AUTH_LEVEL, loginInfo.getData().getAuthlevel())
                .apply();
    }

    /**
     * Keeps the profile that screens show and that face login sends: the masked phone, the id
     * number and name (masked and original) and the auth level.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null || userInfo.getData() == null) {
            return;
        }
        UserInfo.DataBean data = userInfo.getData();
        putString(GlobalConstant.U_USER_SECRET_PHONE, data.getMobilephone())
                .putString(GlobalConstant.U_ID_NUMBER, data.getIdnum())
                .putString(GlobalConstant.U_ORIGINAL_ID_NUMBER, data.getOriginalIdnum())
                .putString(GlobalConstant.U_USER_NAME, data.getUsername())
                .putString(GlobalConstant.U_ORIGINAL_NAME, data.getOriginalName())
                .putString(GlobalConstant.U_AUTH_LEVEL, data.getAuthlevel())
                .apply();
    }

    /**
     * Logout: drops the session, the profile and the auth flags, and keeps what a quick login
     * (face, gesture, SMS) needs.
     */
    public static void clearUserInfoWithoutLoginInfo() {
        remove(userKeys());
    }

    /**
     * Drops everything about the user, the login info included. App settings stay.
     */
    public static void clearUser() {
        List<String> keys = userKeys();
        for (String key : LOGIN_INFO_KEYS) {
            keys.add(key);
        }
        remove(keys);
    }

    public static void clearData(String key) {
        getSharedPreferences().edit().remove(key).apply();
    }

    /**
     * The session and profile keys, plus every auth flag: those are stored under the numeric
     * auth channel codes ("0", "8", "19"…).
     */
    private static List<String> userKeys() {
        List<String> keys = new ArrayList<>();
        for (String key : USER_KEYS) {
            keys.add(key);
        }
        for (String key : getSharedPreferences().getAll().keySet()) {
            if (key.matches("\\d+")) {
                keys.add(key);
            }
        }
        return keys;
    }

    private static void remove(List<String> keys) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }
}
