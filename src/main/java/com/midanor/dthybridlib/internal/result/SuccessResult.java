/*
 * Serializes a success outcome to JSON with SUCCESS_CODE, an empty message, and the result object,
 * which defaults to the text "success".
 */
package com.midanor.dthybridlib.internal.result;

import android.support.annotation.NonNull;

import com.midanor.dthybridlib.internal.bean.CallbackResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.json.JSONObject;

public final class SuccessResult implements CallbackResult {
    private Object result;

    public SuccessResult() {
        result = DEFAULT_SUCCESS_MESSAGE;
    }

    public SuccessResult(@NonNull Object result) {
        // An org.json JSONObject is reparsed into a Gson JsonElement, so Gson writes it as a
        // nested JSON tree rather than serializing the JSONObject class by reflection.
        if (result instanceof JSONObject) {
            this.result = new JsonParser().parse(result.toString());
        } else {
            this.result = result;
        }
    }

    @Override
    public String toJson() {
        return new Gson().toJson(new CallbackResultBean(SUCCESS_CODE, "", result));
    }
}
