/*
 * Retrofit declarations for identity authentication. The anonApi calls pass the token as the
 * access_token query parameter. The app_api calls send only a body built by the Retrofit
 * converter.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.AuthCommonInfo;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.AuthApply;
import com.midanor.dtdataengine.body.AuthWithImage;
import com.midanor.dtdataengine.body.ChannelV2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthService {

    /**
     * If token is null, Retrofit leaves the access_token parameter out of the URL instead of
     * sending it empty.
     */
    @POST("/anonApi/v1/auth/user/apply")
    Call<AuthCommonInfo> authApply(@Query("access_token") String token, @Body AuthApply body);

    @GET("/anonApi/user/getAuthenticationChannel")
    Call<ChannelInfo> getAuthChannel(@Query("access_token") String token);

    @POST("/app_api/user/getAuthenticationChannel/V3")
    Call<ChannelInfo> getAuthChannelV2(@Body ChannelV2 body);

    @POST("/anonApi/v1/auth/user/base4iImage")
    Call<AuthCommonInfo> authWithImage(@Query("access_token") String token, @Body AuthWithImage body);

    /**
     * Reuses the AuthWithImage body type of authWithImage but posts it to a different path, with
     * no token query.
     */
    @POST("/app_api/user/policeSrCallback")
    Call<CommonInfo> policeSrAuth(@Body AuthWithImage body);

    /**
     * Shares the AuthApply body with authApply, so any token here travels only inside the body.
     */
    @POST("/app_api/user/policeSrInit")
    Call<CommonInfo> policeSrInit(@Body AuthApply body);
}
