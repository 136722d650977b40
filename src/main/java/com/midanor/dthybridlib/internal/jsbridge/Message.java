/*
 * Converts one bridge message to and from the JSON the page script uses. toJson builds the
 * outgoing object for dispatchMessage. toArrayList parses a fetched queue and maps absent or
 * JSON-null keys to null, so BridgeWebView's emptiness checks treat them as missing.
 */
package com.midanor.dthybridlib.internal.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the bridge, in the JSON shape WebViewJavascriptBridge.js sends and reads:
 * a call {handlerName, data, callbackId} or an answer {responseId, responseData}.
 */
public class Message {
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value leaves the key out, so only the fields that are set
            // appear in the output. For example, a reply yields
            // {"responseId":"...","responseData":"..."}.
            jsonObject.put(CALLBACK_ID, callbackId);
            jsonObject.put(RESPONSE_ID, responseId);
            jsonObject.put(RESPONSE_DATA, responseData);
            jsonObject.put(DATA, data);
            jsonObject.put(HANDLER_NAME, handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Reads the queue the page sends with _fetchQueue. Data the page passed as an object or array
     * arrives as its JSON text; a malformed queue gives an empty list.
     */
    public static List<Message> toArrayList(String json) {
        List<Message> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                // An entry that is not an object throws here and ends the loop; messages already
                // added stay in the returned list.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Message m = new Message();
                m.setCallbackId(optString(jsonObject, CALLBACK_ID));
                m.setResponseId(optString(jsonObject, RESPONSE_ID));
                m.setResponseData(optString(jsonObject, RESPONSE_DATA));
                m.setData(optString(jsonObject, DATA));
                m.setHandlerName(optString(jsonObject, HANDLER_NAME));
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static String optString(JSONObject jsonObject, String key) {
        // isNull is true for both a missing key and JSON null, and these come back as null rather
        // than a string. Other values, such as numbers, objects or arrays, come back as their
        // text.
        return jsonObject.isNull(key) ? null : jsonObject.optString(key);
    }
}
