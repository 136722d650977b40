/*
 * Callback-style business calls for the home screen, services, messages, feedback, points and
 * notices. Each method returns nothing and delivers its result through a callback. Methods taking
 * a ParamInfo also receive a cache flag and an id with the callback, while the rest take a bare
 * IRequestCallback. The callback comes first in some methods and last in others, so check the
 * argument order for each method.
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
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.resp.AppConfigResp;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.NoticeResp;
import com.midanor.dtdataengine.resp.OldModeResp;

import okhttp3.MultipartBody;

public interface BusinessData {

    void fetchWeatherData(IRequestCallback<WeatherInfo> requestCallback, String city);

    void fetchSplashData(IRequestCallback<SplashPicInfo> requestCallback);

    /**
     * Takes a ParamInfo rather than a callback, so the caller also picks caching and an id; the
     * callback itself is reached through getRequestCallback.
     */
    void fetchLifeData(ParamInfo<LifeInfo> iRequestCallback, String cityId);

    void fetchHotServiceData(ParamInfo<ExhibitionInfo> iRequestCallback, String cityId, String exhibitionId);

    void fetchServiceAppData(ParamInfo<ServiceAppInfo> iRequestCallback, String cityId);

    void fetchBannerData(ParamInfo<BannerInfo> iRequestCallback, String city, String token);

    void fetchNewsBannerData(ParamInfo<NewsBannerInfo> iRequestCallback, String city);

    /**
     * Wraps the result in BaseResp with a ZoneServiceInfo type argument, where most methods here
     * receive a response bean directly.
     */
    void fetchZoneServiceInfo(String token, String cityId, String serviceAreaId, IRequestCallback<BaseResp<ZoneServiceInfo>> iRequestCallback);

    void fetchSpecialDetails(int specialId, String city, String token, IRequestCallback<SelectPageExInfo> iRequestCallback);

    /**
     * BusinessService.fetchAllServiceData takes the same cityId and category id but names its
     * boolean allowEmptyExhibition.
     */
    void fetchAllServiceData(IRequestCallback<ServiceInfo> iRequestCallback, String cityId, String exhibitionCategoryId, boolean isProject);

    void fetchAllServiceDataList(ParamInfo<NestedServiceInfo> iRequestCallback, ServiceDataListParam body);

    void fetchAllServiceDataWithHighFrequency(IRequestCallback<ServiceInfo> iRequestCallback, HighFrequencyInfo body);

    void subscribe(int serviceId, String imgStr, String token, IRequestCallback<SubscribeAppInfo> iRequestCallback);

    void unSubscribe(int serviceId, String token, IRequestCallback<SubscribeAppInfo> iRequestCallback);

    /**
     * BusinessService.getAppInfo takes the same three values but names the first one idArray.
     */
    void getAppInfoWithAppId(String appId, String exhibitionId, String cityCode, IRequestCallback<AppInfo> iRequestCallback);

    /**
     * fetchAppMessage and fetchAllMessage both deliver MessageInfo. They differ in their body:
     * AppMessage here, and AllMessage, with its pageId and pageSize, in fetchAllMessage.
     */
    void fetchAppMessage(ParamInfo<MessageInfo> iRequestCallback, String token, AppMessage appMessage);

    /**
     * Takes a ParamInfo where fetchAllServiceData takes a bare callback, and names its boolean
     * isReal instead of isProject.
     */
    void fetchElderAllServiceData(ParamInfo<ServiceInfo> iRequestCallback, String cityId, String exhibitionCategoryId, boolean isReal);

    void fetchElderHotServiceData(ParamInfo<ExhibitionInfo> iRequestCallback, String cityId, String exhibitionId);

    void judgeOldModel(String token, IRequestCallback<CommonInfo> iRequestCallback);

    void eTradSign(String token, IRequestCallback<CommonInfo> iRequestCallback);

    void getAppConfig(AppConfigBody configBody, IRequestCallback<AppConfigResp> iRequestCallback);

    void fetchAllMessage(ParamInfo<MessageInfo> iRequestCallback, String token, AllMessage allMessage);

    void getCitizenTel(String cityCode, IRequestCallback<AddressBookInfo> callback);

    void searchCitizenTel(String cityCode, String name, IRequestCallback<SearchAddressBookInfo> iRequestCallback);

    /**
     * Here the ParamInfo comes last, after parentCode, unlike the fetch methods above that put it
     * first.
     */
    void getLocation(String parentCode, ParamInfo<CityLocationInfo> iRequestCallback);

    /**
     * Uses the raw BaseResp type, so the callback gets no typed payload.
     */
    void readMessage(String token, ReadMessage readMessage, IRequestCallback<BaseResp> iRequestCallback);

    void updateApp(ParamInfo<VersionInfo> iRequestCallback, int platform, String version);

    /**
     * Feedback arrives as a prebuilt OkHttp MultipartBody, so the caller assembles every form part
     * before this call.
     */
    void addFeedback(ParamInfo<CommonInfo> iRequestCallback, MultipartBody multipartBody, String token);

    void getFeedback(ParamInfo<FeedbackInfo> iRequestCallback, String token, String userCode, int pageNumber, int pageSize);

    /**
     * The three point calls share the PointInfo result: a general one keyed by task id, one for
     * login, and one for reading or sharing a URL.
     */
    void addCommonPoint(String token, String taskId, IRequestCallback<PointInfo> iRequestCallback);

    void addLoginPoint(String token, IRequestCallback<PointInfo> iRequestCallback);

    void addReadOrSharePoint(String token, String pointTaskId, String url, IRequestCallback<PointInfo> iRequestCallback);

    void getImageCaptcha(IRequestCallback<CommonInfo> iRequestCallback);

    void sendMessage(SendMessage sendMessage, IRequestCallback<CommonInfo> iRequestCallback);

    void getOldModeConfig(IRequestCallback<OldModeResp> iRequestCallback);

    /**
     * The paging ints come before the ParamInfo, which is the last argument here.
     */
    void fetchNoticeList(String cityCode,int pageNo,
                                int pageSize,ParamInfo<NoticeResp> iRequestCallback);
}
