/*
 * Reads every response body as JSON and, when its resultCode is 3, returns a copy of the response
 * with errorDetail replaced and broadcasts a TOKEN_ACTION intent. The body is fully buffered and
 * read from a clone, so the original response is still readable when it is returned unchanged.
 * Empty bodies pass through untouched, and bodies that fail to parse are logged and passed
 * through.
 */
package com.midanor.dtdataengine.utils;

import android.content.Intent;
import android.util.Log;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.info.HttpStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class TokenInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    public static final String TOKEN_ACTION = DataRepository.sApplication.getPackageName()+".action.token";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originResponse = chain.proceed(chain.request());
        ResponseBody responseBody = originResponse.body();
        BufferedSource bodySource = responseBody.source();
        bodySource.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = bodySource.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        // Reading from a clone leaves the buffered bytes in place for whoever reads the returned
        // body.
        String bodyString = buffer.clone().readString(charset);
        if(bodyString.isEmpty()){
            return originResponse;
        }
        try {
            HttpStatus httpStatus = new Gson().fromJson(bodyString,HttpStatus.class);
            if (httpStatus.getResultCode()==3) {
                httpStatus.setErrorDetail("帐号已在其他设备登录!");
                // The new body is HttpStatus serialized again, so any JSON fields that HttpStatus
                // does not declare are dropped from what callers receive.
                ResponseBody body = ResponseBody.create(responseBody.contentType(), new Gson().toJson(httpStatus));
                Response.Builder builder = originResponse.newBuilder();
                Response clone = builder.body(body).build();
                Intent intent = new Intent(TOKEN_ACTION);
                intent.putExtra("tokenExpired","Token过期了");
                // The broadcast runs on the thread executing the call, before the rewritten
                // response is returned.
                DataRepository.sApplication.sendBroadcast(intent);
                return clone;
            }
        }catch (IllegalStateException|JsonSyntaxException e){
            Log.e("TTT","TTT-------->"+e);
        }
        return originResponse;
    }
}
