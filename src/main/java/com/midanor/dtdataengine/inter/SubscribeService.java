/*
 * Retrofit endpoints for subscribed services. Each sends the user token as a query parameter and
 * returns an unexecuted Call, typed CommonInfo for every endpoint except the list read.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.body.AdvanceSortSubscribe;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SubscribeService{
    @GET("/app_api/selectExhibitionServiceByUserId")
    Call<SubscribeExhibitionInfo> getSubscribeExhibition(@Query("token") String token, @Query("cityCode") String cityCode);

    /**
     * Add, delete and reorder are GET requests, so their serviceId, img and serviceIdList values
     * travel in the URL query string.
     */
    @GET("/app_api/addHotExhibitionService")
    Call<CommonInfo> addSubscribeService(@Query("token") String token, @Query("serviceId") String serviceId, @Query("img") String img);

    @GET("/app_api/deleteHotExhibitionService")
    Call<CommonInfo> deleteSubscribeService(@Query("token") String token, @Query("serviceId") String serviceId);

    @GET("/app_api/updateHotExhibitionServiceSort")
    Call<CommonInfo> sortSubscribeService(@Query("token") String token, @Query("serviceIdList") String serviceIdList);

    /**
     * Combines a token query parameter with an AdvanceSortSubscribe request body in one POST.
     */
    @POST("/app_api/userOrdering")
    Call<CommonInfo> advanceSortSubscribeService(@Query("token") String token, @Body AdvanceSortSubscribe advanceSortSubscribe);
}
