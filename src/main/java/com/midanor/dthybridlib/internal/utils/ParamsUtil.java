/*
 * Helpers for reading bridge parameters out of org.json objects and for checking a string against
 * allowed options.
 */
package com.midanor.dthybridlib.internal.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsUtil {
    public static Map<String, String> getMap(JSONObject jo, String key, Map<String, String> defaultValue) throws JSONException {
        // A missing key returns defaultValue unchanged, even if it is null. A present key whose
        // value is not a JSON object makes getJSONObject throw JSONException.
        if (!jo.has(key)) {
            return defaultValue;
        }
        Map<String, String> result = new HashMap<>();
        JSONObject jo2 = jo.getJSONObject(key);
        // Each nested key becomes one entry. Order is not kept, because the result is a HashMap.
        for (Iterator<String> it = jo2.keys(); it.hasNext(); ) {
            String s = it.next();
            result.put(s, jo2.getString(s));
        }
        return result;
    }

    /**
     * 校验参数s是否在原数组中
     */
    public static boolean check(String s, String... values) {
        // A null input never matches, even when null is among values. An empty values list also
        // gives false.
        if (s==null){
            return false;
        }
        for (String value : values) {
            if (s.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
