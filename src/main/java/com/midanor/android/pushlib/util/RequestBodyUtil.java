package com.midanor.android.pushlib.util;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON request bodies for the push server.
 */
public class RequestBodyUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** The map as one JSON object, e.g. {"deviceId":"abc"}. */
    public static RequestBody fromMap(Map<String, String> map) {
        return RequestBody.create(JSON, new Gson().toJson(map));
    }
}
