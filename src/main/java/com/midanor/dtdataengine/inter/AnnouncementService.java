/*
 * Retrofit declarations for the announcement pop-up and app theme endpoints. Each method returns a
 * Call, and no request is sent until that Call is executed or enqueued.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.resp.AnnouncementResp;
import com.midanor.dtdataengine.resp.AppThemeResp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AnnouncementService {

    @GET("/app_api/announcement/pop")
    Call<AnnouncementResp> getAnnouncement(@Query("token") String token);

    @GET("/app_api/announcement/confirm")
    Call<CommonInfo> closeAnnouncement(@Query("token") String token);

    @GET("/app_api/theme/selectTheme")
    Call<AppThemeResp> selectTheme();

    /**
     * A POST with no body, so the id travels only as a query parameter.
     */
    @POST("/app_api/theme/judgeTheme")
    Call<CommonInfo> judgeTheme(@Query("id") String id);
}
