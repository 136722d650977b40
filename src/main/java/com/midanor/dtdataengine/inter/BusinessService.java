/*
 * Retrofit declarations for the home, service, message, feedback, point and notice endpoints. Each
 * method only describes a request, and nothing is sent until the returned Call is executed or
 * enqueued. Paths that start with a slash resolve from the host root of the base URL, while those
 * without one resolve relative to the base URL's path, so a change to the base URL affects the two
 * groups differently. Retrofit drops a null String query value from the URL, while int and boolean
 * queries are always present.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.AddressBookInfo;
import com.midanor.dtdataengine.bean.AppInfo;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtdataengine.bean.HighFrequencyInfo;
import com.midanor.dtdataengine.bean.LifeInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.NestedServiceInfo;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.bean.SearchAddressBookInfo;
import com.midanor.dtdataengine.bean.SelectPageExInfo;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SplashPicInfo;
import com.midanor.dtdataengine.bean.SubscribeAppInfo;
import com.midanor.dtdataengine.bean.VersionInfo;
import com.midanor.dtdataengine.bean.WeatherInfo;
import com.midanor.dtdataengine.beankt.ZoneServiceInfo;
import com.midanor.dtdataengine.body.AllMessage;
import com.midanor.dtdataengine.body.AppConfigBody;
import com.midanor.dtdataengine.body.AppMessage;
import com.midanor.dtdataengine.body.ReadMessage;
import com.midanor.dtdataengine.body.SendMessage;
import com.midanor.dtdataengine.body.ServiceDataListParam;
import com.midanor.dtdataengine.resp.AppConfigResp;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.NoticeResp;
import com.midanor.dtdataengine.resp.OldModeResp;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BusinessService {

    @GET("/weather_mini")
    Call<WeatherInfo> fetchWeatherData(@Query("city") String city);

    @GET("/appHome/selectStartPic")
    Call<SplashPicInfo> fetchSplashData();

    @GET("/app_api/selectSpecial")
    Call<LifeInfo> fetchLifeData(@Query("cityId") String cityId);

    @GET("/app_api/selectService")
    Call<ExhibitionInfo> fetchHotServiceData(@Query("cityId") String cityId, @Query("exhibitionId") String exhibitionId);

    @GET("/app_api/selectServiceGroupByCategoryId")
    Call<ServiceAppInfo> fetchServiceAppData(@Query("cityId") String cityId);

    /**
     * The banner and news calls send the city as cityCode, while the service calls above send it
     * as cityId.
     */
    @GET("/bannerContent/searchBannerContent")
    Call<BannerInfo> fetchBannerData(@Query("cityCode") String cityCode, @Query("token") String token);

    @GET("/app_api/home/HotNewsList")
    Call<NewsBannerInfo> fetchNewsBannerData(@Query("cityCode") String cityCode);

    /**
     * Sends three queries and wraps the result in the generic BaseResp, so the converter must
     * build it with the ZoneServiceInfo type argument.
     */
    @GET("/app_api/selectServiceByServiceAreaId")
    Call<BaseResp<ZoneServiceInfo>> fetchZoneServiceInfo(@Query("cityId") String cityId, @Query("serviceAreaCode") String serviceAreaCode, @Query("serviceAreaId") String serviceAreaId);

    /**
     * With no leading slash, this path is appended to the base URL's own path.
     */
    @GET("app_api/selectPageExhibition")
    Call<SelectPageExInfo> fetchSpecialDetails(@Query("pageId") int pageId,
                                               @Query("cityCode") String cityCode, @Query("token") String token);

    /**
     * allowEmptyExhibition is a primitive boolean, so it is always sent as true or false.
     */
    @GET("/app_api/selectServiceByExhibitionCategoryId")
    Call<ServiceInfo> fetchAllServiceData(@Query("cityId") String cityId, @Query("exhibitionCategoryId") String exhibitionCategoryId,
                                          @Query("allowEmptyExhibition") boolean allowEmptyExhibition);

    /**
     * Unlike fetchAllServiceData, this call sends its filter as a POST body rather than as
     * queries.
     */
    @POST("/app_api/selectServiceByExhibitionCategoryIdList")
    Call<NestedServiceInfo> fetchAllServiceDataList(@Body ServiceDataListParam serviceDataListParam);

    @POST("/app_api/highFrequency/select")
    Call<ServiceInfo> fetchAllServiceDataWithHighFrequency(@Body HighFrequencyInfo highFrequencyInfo);

    /**
     * Both subscription calls are GET requests, so serviceId, the image string and the token all
     * travel in the query string.
     */
    @GET("app_api/addHotExhibitionService")
    Call<SubscribeAppInfo> subscribeApp(@Query("serviceId") int serviceId, @Query("img") String imgStr, @Query("token") String token);

    @GET("app_api/deleteHotExhibitionService")
    Call<SubscribeAppInfo> unSubscribeApp(@Query("serviceId") int serviceId, @Query("token") String token);

    /**
     * A POST whose values all travel as queries; idArray is one String, not a list, so Retrofit
     * sends it as a single query value.
     */
    @POST("app_api/selectServiceInfoByIdArr")
    Call<AppInfo> getAppInfo(@Query("idArray") String idArray, @Query("exhibitionId") String exhibitionId, @Query("cityCode") String cityCode);

    /**
     * The two message-list calls share the token query and the MessageInfo result but post
     * different bodies to different paths.
     */
    @POST("/app_api/home/messageList")
    Call<MessageInfo> fetchMessageByAppId(@Query("token") String token, @Body AppMessage appMessage);

    @POST("/app_api/home/message")
    Call<MessageInfo> fetchMessage(@Query("token") String token, @Body AllMessage allMessage);

    /**
     * Elder-mode counterparts of fetchAllServiceData and fetchHotServiceData, with the same
     * parameters under the oldAgeModel path.
     */
    @GET("/app_api/oldAgeModel/selectServiceByExhibitionCategoryId")
    Call<ServiceInfo> fetchElderAllServiceData(@Query("cityId") String cityId, @Query("exhibitionCategoryId") String exhibitionCategoryId,
                                               @Query("allowEmptyExhibition") boolean allowEmptyExhibition);

    @GET("/app_api/oldAgeModel/selectService")
    Call<ExhibitionInfo> fetchElderHotServiceData(@Query("cityId") String cityId, @Query("exhibitionId") String exhibitionId);

    @GET("/app_api/oldAgeModel/judge")
    Call<CommonInfo> judgeOldModel(@Query("token") String token);

    @GET("/app_api/ccb/eTradSignReq")
    Call<CommonInfo> eTradSign(@Query("token") String token);

    @POST("/app_api/config/getConfig")
    Call<AppConfigResp> getAppConfig(@Body AppConfigBody configBody);

    @POST("app_api/citizenTel/groupCitizenTelInfoByCityCode")
    Call<AddressBookInfo> getCitizenTel(@Query("cityCode") String cityCode);

    @POST("app_api/citizenTel/groupInheritedCitizenTelInfoByCityCodeAndName")
    Call<SearchAddressBookInfo> searchCitizenTel(@Query("cityCode") String cityCodeStr, @Query("name") String nameStr);

    /**
     * Passes parentCode as the only query; the path is relative, so it resolves under the base
     * URL's path.
     */
    @GET("city/listChildren")
    Call<CityLocationInfo> getLocation(@Query("parentCode") String parentCode);

    /**
     * Returns the raw BaseResp, so callers get no typed data.
     */
    @POST("/app_api/home/readMessage")
    Call<BaseResp> readMessage(@Query("token") String token, @Body ReadMessage readMessageBody);

    /**
     * platform is an int query, and userVersion is a String that Retrofit omits when it is null.
     */
    @GET("/verSetting/checkNewVersion")
    Call<VersionInfo> updateApp(@Query("platform") int platform, @Query("userVersion") String userVersion);

    /**
     * The MultipartBody is already an OkHttp request body, so Retrofit sends it as-is with its own
     * multipart content type instead of converting it.
     */
    @POST("/app_api/feedback/addFeedback")
    Call<CommonInfo> addFeedback(@Body MultipartBody multipartBody, @Query("token") String token);

    @GET("/app_api//feedback/getFeedback")
    Call<FeedbackInfo> getFeedback(@Query("token") String token, @Query("userId") String userId, @Query("pageNum") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * The task id goes out under the short query name tid.
     */
    @GET("/pointRecord/addPointAPP")
    Call<PointInfo> addCommonPoint(@Query("token") String token, @Query("tid") String taskId);

    @GET("/app_api/home/addEntrySign")
    Call<PointInfo> addLoginPoint(@Query("token") String token);

    /**
     * The url is passed as a query value, and Retrofit URL-encodes it, so callers pass it
     * unencoded.
     */
    @GET("/pointRecord/addPointForReadAndShare")
    Call<PointInfo> addReadOrSharePoint(@Query("token") String token, @Query("pointTaskId") String pointTaskId, @Query("url") String url);

    @GET("/app_api/config/getCaptcha")
    Call<CommonInfo> getImageCaptcha();

    /**
     * Posts the SendMessage body with no token query, unlike the other message calls.
     */
    @POST("/app_api/home/messageTask")
    Call<CommonInfo> sendMessage(@Body SendMessage sendMessage);


    @GET("/app_api/oldAgeModel/selectOldAgeModel")
    Call<OldModeResp> getOldModelConfig();

    /**
     * A relative path like the other slash-less ones; pageNo and pageSize are ints, so they are
     * always sent.
     */
    @GET("announcement/selectAnnouncement")
    Call<NoticeResp> fetchNoticeListData(@Query("cityCode") String cityCode,@Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize);
}
