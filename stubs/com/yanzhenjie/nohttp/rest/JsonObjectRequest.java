/*
 * Stand-in for NoHttp's JSON object request (com.yanzhenjie.nohttp.rest, not served): a request
 * whose response body is read as a JSON object.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import org.json.JSONObject;

public class JsonObjectRequest extends Request<JSONObject> {

    public JsonObjectRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    JSONObject parseResponse(String body) throws Exception {
        return new JSONObject(body);
    }
}
