/*
 * Declares the push server's endpoints for Retrofit: one GET that lists server nodes and eight
 * POSTs that bind or update a device and set, unset or query aliases and tags. Each method only
 * builds a Call; nothing is sent until the caller runs it with execute or enqueue.
 */
package com.midanor.android.pushlib;

import com.midanor.android.pushlib.bean.Response;
import com.midanor.android.pushlib.bean.ServerNodeBean;
import com.midanor.android.pushlib.bean.body.Alias;
import com.midanor.android.pushlib.bean.body.Tag;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The push management server's calls (base url from PushConfigManager.configHost). Each request
 * names the app by its secret in the "appSecret" header.
 */
interface PushApiService {

    @GET("push/serverNodes")
    Call<Response<List<ServerNodeBean>>> getServerNode(@Header("appSecret") String appSecret);

    /**
     * The body is a raw RequestBody, so the caller builds its content and media type itself.
     */
    @POST("push/device/bind")
    Call<Response<Void>> bindDevice(@Body RequestBody body, @Header("appSecret") String appSecret);

    @POST("push/device/update")
    Call<Response<Void>> updateDevice(@Body RequestBody body, @Header("appSecret") String appSecret);

    /**
     * Alias is not a RequestBody, so the Retrofit instance's converter turns it into the request
     * body.
     */
    @POST("push/alias/set")
    Call<Response<Void>> setAliases(@Body Alias alias, @Header("appSecret") String appSecret);

    @POST("push/alias/unset")
    Call<Response<Void>> unsetAliases(@Body Alias alias, @Header("appSecret") String appSecret);

    @POST("push/alias/query")
    Call<Response<List<String>>> queryAllAliases(@Body RequestBody body, @Header("appSecret") String appSecret);

    @POST("push/tag/set")
    Call<Response<Void>> setTags(@Body Tag tag, @Header("appSecret") String appSecret);

    @POST("push/tag/unset")
    Call<Response<Void>> unsetTags(@Body Tag tag, @Header("appSecret") String appSecret);

    @POST("push/tag/query")
    Call<Response<List<String>>> queryAllTags(@Body RequestBody body, @Header("appSecret") String appSecret);
}
