/*
 * Builds the bridge's JSON reply strings by hand with org.json, in the shape errorCode (as a
 * string), errorMessage and result.
 */
package com.midanor.dthybridlib.internal.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultCallBack {
    public final static int SUCCESS_CODE = 0;
    public final static int FAIL_CODE = 1;
    public final static int CANCEL_CODE = -1;

    public final static String SUCCESS_MESSAGE = "成功";
    public final static String FAIL_MESSAGE = "失败";
    public final static String CANCEL_MESSAGE = "取消";

    /**
     * Success replies carry an empty message. Fail and cancel replies pass a null result.
     */
    public String onSuccessResult(Object result) {
        return onResultCallBack(SUCCESS_CODE, "", result);
    }

    public String onFailResult(String error_message) {
        return onResultCallBack(FAIL_CODE, error_message, null);
    }

    public String onCancelResult(String error_message) {
        return onResultCallBack(CANCEL_CODE, error_message, null);
    }

    private String onResultCallBack(int errorCode, String error_message, Object result) {
        JSONObject jsonObject = new JSONObject();
        try {
            // String concatenation stores the code as text, e.g. -1 becomes "-1", matching the
            // string codes in CallbackResult.
            jsonObject.put("errorCode", errorCode + "");
            jsonObject.put("errorMessage", error_message);
            // org.json's put with a null value removes the key, so fail and cancel replies omit
            // "result" entirely. A null error_message is likewise omitted.
            jsonObject.put("result", result);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
