/*
 * Serves key-value storage requests from web page script. Each method parses a JSON string that
 * carries a "key" field and prefixes that key with "dthybrid_", so these entries stay apart from
 * other preference keys. It then calls SharedPreferencesUtil and answers through the callback with
 * SuccessResult or FailResult JSON. Malformed JSON or a missing field falls into the catch and
 * yields a FailResult with no message.
 */
package com.midanor.dthybridlib.util;

import android.content.Context;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能说明：为js提供本地存储功能
 */

public class LocalStorage {
    private BridgeWebView mBridgeWebView;
    private Context mContext;

    public LocalStorage(BridgeWebView bridgeWebView, Context context) {
        mBridgeWebView = bridgeWebView;
        mContext = context;
    }

    /**
     * Expects an object such as {"key": "k", "value": "v"}. Both fields must be present, because
     * getString throws without them. An empty key is rejected before anything is written.
     */
    public void setItem(String data, CallBackFunction function) {
        try {
            JSONObject dataObject = new JSONObject(data);
            String key = dataObject.getString("key");
            String value = dataObject.getString("value");
            if (key.isEmpty()) {
                function.onCallBack(new FailResult("key 不能留空").toJson());
            } else {
                SharedPreferencesUtil.putString("dthybrid_" + key, value);
                function.onCallBack(new SuccessResult().toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new FailResult().toJson());
        }
    }

    /**
     * On success it replies with {"key": storedValue}. The lookup default is "", so a stored empty
     * string is reported as "not found", the same as an absent key.
     */
    public void getItem(String data, CallBackFunction function) {
        try {
            JSONObject dataObject = new JSONObject(data);
            String key = dataObject.getString("key");
            if (key.isEmpty()) {
                function.onCallBack(new FailResult("key 不能留空").toJson());
            } else {
                String result = SharedPreferencesUtil.getString("dthybrid_" + key, "");
                // Reaching this branch means either nothing is stored under the prefixed key or an
                // empty string was stored there.
                if (result.isEmpty()) {
                    function.onCallBack(new FailResult("没有找到").toJson());
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("key", result);
                    function.onCallBack(new SuccessResult(map).toJson());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new FailResult().toJson());
        }
    }

    /**
     * Needs only "key". It reports success without checking whether the key held a value.
     */
    public void removeItem(String data, CallBackFunction function) {
        try {
            JSONObject dataObject = new JSONObject(data);
            String key = dataObject.getString("key");
            if (key.isEmpty()) {
                function.onCallBack(new FailResult("key 不能留空").toJson());
            } else {
                SharedPreferencesUtil.clearData("dthybrid_" + key);
                function.onCallBack(new SuccessResult().toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new FailResult().toJson());
        }
    }
}
