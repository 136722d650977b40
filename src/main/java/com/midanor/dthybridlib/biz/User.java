/*
 * Handlers for login and identity requests. checkLogin answers directly from a "refresh_token"
 * value in shared preferences. The others pass their callback to the hosting HybridActivity, which
 * owns the reply.
 */
package com.midanor.dthybridlib.biz;

import android.content.Context;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;

/**
 * Description: 用户信息相关
 */
public class User {
    /**
     * Must be the HybridActivity, because three handlers cast it.
     */
    private Context mContext;
    private BridgeWebView mBridgeWebView;
    private CallBackFunction mCallBackFunction;

    public User(BridgeWebView bridgeWebView, Context context) {
        mBridgeWebView = bridgeWebView;
        mContext = context;
    }


    /**
     * 检查登录状态
     */
    public void checkLogin(String data, CallBackFunction callback) {
        // Only presence is checked: any non-empty stored token gives success, and a missing one
        // falls back to "" and gives failure. The token itself is not validated.
        String token = SharedPreferencesUtil.getString("refresh_token", "");
        if (!token.isEmpty()) {
            callback.onCallBack(new SuccessResult().toJson());
            return;
        }
        callback.onCallBack(new FailResult().toJson());
    }

    /**
     * 跳转登录
     */
    public void login(String data, CallBackFunction callback) {
        ((HybridActivity) mContext).fetchToken(callback);
    }

    /**
     * 实名认证
     */
    public void realAuthentication(String data, CallBackFunction callback) {
        ((HybridActivity) mContext).zhimaRealAuthentication(callback);
    }

    /**
     * 获取用户基本信息
     */
    public void getUserInfo(String data, CallBackFunction callback) {
        ((HybridActivity) mContext).getUserInfo(callback);
    }

    public void get(String data, CallBackFunction callback) {

    }
}
