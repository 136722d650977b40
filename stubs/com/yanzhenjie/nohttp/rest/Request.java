/*
 * Stand-in for NoHttp's Request (com.yanzhenjie.nohttp.rest, not served): one HTTP request with a
 * JSON body, run by RequestQueue over the configured network executor.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

/**
 * Unlike NoHttp's Request, which also carries parameters, headers, cookies and cache modes, this
 * stub holds only the URL, the method and an optional JSON body.
 */
public abstract class Request<T> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String mUrl;
    private final RequestMethod mMethod;
    private String mJsonBody;

    Request(String url, RequestMethod method) {
        mUrl = url;
        mMethod = method;
    }

    public void setDefineRequestBodyForJson(JSONObject jsonBody) {
        mJsonBody = jsonBody == null ? null : jsonBody.toString();
    }

    /** Turns the body of a response into the result type. */
    abstract T parseResponse(String body) throws Exception;

    /** Runs the exchange on the calling thread; an HTTP or parse error becomes a failed response. */
    Response<T> execute() {
        long start = System.currentTimeMillis();
        int code = -1;
        HttpURLConnection connection = null;
        try {
            InitializationConfig config = NoHttp.getInitializeConfig();
            connection = config.getNetworkExecutor().open(mUrl, config);
            connection.setRequestMethod(mMethod.name());
            connection.setRequestProperty("Accept", "application/json, */*");
            if (mJsonBody != null) {
                byte[] body = mJsonBody.getBytes(UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : readAll(in);
            if (code >= 400) {
                throw new IOException("HTTP " + code + ": " + text);
            }
            T result = parseResponse(text);
            return new Response<>(mUrl, code, result, null, System.currentTimeMillis() - start);
        } catch (Exception e) {
            return new Response<>(mUrl, code, null, e, System.currentTimeMillis() - start);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }

    @Override
    public String toString() {
        return mMethod + " " + mUrl;
    }
}
