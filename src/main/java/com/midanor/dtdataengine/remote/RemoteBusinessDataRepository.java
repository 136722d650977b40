/*
 * Implements the BusinessData operations by sending each request through a Retrofit service from
 * RetrofitUtil and turning the asynchronous reply into a call on an IRequestCallback. Each method
 * enqueues one call and returns at once. On a response it checks that a body exists and, for most
 * methods, that the body's success flag is set, with many data queries also requiring non-null
 * data; it then reports either onFetchSuccess with the whole body or onFetchFail with an
 * ErrorMessage. Several methods also serialize a successful body to JSON with Gson and store it
 * through the shared DataRepository.sDaoSession under the ParamInfo id, always after the caller
 * has been told of success. The class holds no mutable state, but the DAO session must exist
 * before any caching reply arrives.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.DataRepository;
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
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.BusinessData;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.resp.AppConfigResp;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.NoticeResp;
import com.midanor.dtdataengine.resp.OldModeResp;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.google.gson.Gson;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every public method overrides BusinessData and returns as soon as the call is enqueued. Retrofit
 * then invokes exactly one of onResponse or onFailure, and each branch calls exactly one callback
 * method, so the caller hears once per request. A missing body or a transport failure becomes
 * NET_ERROR, except where a method notes otherwise; a body that fails the checks passes on its own
 * getErrorDetail text.
 */
public class RemoteBusinessDataRepository implements BusinessData {

    /**
     * Fixed user-facing text asking the user to check network settings. It replaces any server
     * message when no body arrived or the call failed in transport.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    /**
     * Stores JSON that the caller has already built with Gson, keyed by id. insertOrReplace
     * overwrites any earlier row with the same id, so each id holds only the most recent response
     * written for it.
     */
    private void setCacheData(String id, String data) {
        DataRepository.sDaoSession.insertOrReplace(new CacheData(id, data));
    }

    /**
     * Reads back the string that setCacheData last stored for the id, using a primary-key load
     * through the CacheData DAO.
     */
    private String getCacheData(String id) {
        return DataRepository.sDaoSession.getCacheDataDao().load(id).getData();
    }

    /**
     * Fetches banners from the update service by city code and token. Success is reported first,
     * and only then is a non-empty result cached under the ParamInfo id.
     */
    @Override
    public void fetchBannerData(final ParamInfo<BannerInfo> paramInfo, String cityCode, final String token) {
        RetrofitUtil.getUpdateService().fetchBannerData(cityCode, token).enqueue(new Callback<BannerInfo>() {
            @Override
            public void onResponse(Call<BannerInfo> call, Response<BannerInfo> response) {
                // All three parts must hold for success. For example, a body with success true but
                // null data falls to the else branch and is reported with that body's
                // getErrorDetail text, not NET_ERROR.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // A successful reply with no banner entries still reaches the caller but is
                    // not cached, so the previously cached banners for this id stay in place.
                    // Because this check runs after onFetchSuccess, an exception thrown by the
                    // callback skips the cache write.
                    if (!response.body().getData().getBannerContentList().isEmpty()) {
                        setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                    }
                } else {
                    // When Retrofit has no body, the message is NET_ERROR. When a body is present
                    // but its flag is false or its data is null, the message comes from
                    // getErrorDetail.
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<BannerInfo> call, Throwable t) {
                // The Throwable is dropped, and every transport failure reaches the caller as the
                // same NET_ERROR text.
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Follows the same flow as fetchBannerData, but on the business service keyed by city id, and
     * the emptiness test is applied to the data collection itself.
     */
    @Override
    public void fetchServiceAppData(final ParamInfo<ServiceAppInfo> paramInfo, String cityId) {
        RetrofitUtil.getBusinessService().fetchServiceAppData(cityId).enqueue(new Callback<ServiceAppInfo>() {
            @Override
            public void onResponse(Call<ServiceAppInfo> call, Response<ServiceAppInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // An empty data collection is delivered but not written, which keeps the last
                    // non-empty copy cached under this id.
                    if (!response.body().getData().isEmpty()) {
                        setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                    }
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<ServiceAppInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }


    /**
     * Fetches hot-service entries for a city and exhibition. Delivery, error text and the
     * non-empty caching rule match fetchServiceAppData.
     */
    @Override
    public void fetchHotServiceData(final ParamInfo<ExhibitionInfo> paramInfo, String cityId, final String exhibitionId) {
        RetrofitUtil.getBusinessService().fetchHotServiceData(cityId, exhibitionId).enqueue(new Callback<ExhibitionInfo>() {
            @Override
            public void onResponse(Call<ExhibitionInfo> call, Response<ExhibitionInfo> response) {
                // ExhibitionInfo exposes its flag through getSuccess rather than isSuccess.
                // Otherwise the check is the same three-part test on body, flag and data.
                if (response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    if (!response.body().getData().isEmpty()) {
                        setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                    }
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<ExhibitionInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Goes through the message service, keyed by position. A successful reply with data is
     * reported, and it is cached only when that data is non-empty.
     */
    @Override
    public void fetchNewsBannerData(final ParamInfo<NewsBannerInfo> paramInfo, String position) {
        RetrofitUtil.getMessageBusinessService().fetchNewsBannerData(position).enqueue(new Callback<NewsBannerInfo>() {
            @Override
            public void onResponse(Call<NewsBannerInfo> call, Response<NewsBannerInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    if (!response.body().getData().isEmpty()) {
                        setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                    }
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<NewsBannerInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Takes a bare IRequestCallback instead of a ParamInfo, so there is no cache id and nothing is
     * written. cityId, exhibitionCategoryId and allowEmptyExhibition are only forwarded to the
     * request.
     */
    @Override
    public void fetchAllServiceData(final IRequestCallback<ServiceInfo> finalDataCallback, String cityId, String exhibitionCategoryId, boolean allowEmptyExhibition) {
        RetrofitUtil.getBusinessService().fetchAllServiceData(cityId,exhibitionCategoryId,allowEmptyExhibition).enqueue(new Callback<ServiceInfo>() {
            @Override
            public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                        finalDataCallback.onFetchSuccess(response.body());
                } else {
                    finalDataCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<ServiceInfo> call, Throwable t) {
                // Transport failures are reduced to NET_ERROR, as in the ParamInfo-based methods.
                finalDataCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Sends the HighFrequencyInfo object through the message service. Like fetchAllServiceData, it
     * only reports the ServiceInfo reply and never caches it.
     */
    @Override
    public void fetchAllServiceDataWithHighFrequency(final IRequestCallback<ServiceInfo> finalDataCallback, HighFrequencyInfo highFrequencyInfo) {
        RetrofitUtil.getMessageBusinessService().fetchAllServiceDataWithHighFrequency(highFrequencyInfo).enqueue(new Callback<ServiceInfo>() {
            @Override
            public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    finalDataCallback.onFetchSuccess(response.body());
                } else {
                    finalDataCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<ServiceInfo> call, Throwable t) {
                finalDataCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Unlike the list fetches above, this method caches any successful body with non-null data,
     * including an empty one. An empty result therefore replaces the earlier cache entry for this
     * id.
     */
    @Override
    public void fetchAllServiceDataList(final ParamInfo<NestedServiceInfo> paramInfo, ServiceDataListParam serviceDataListParam) {
        RetrofitUtil.getBusinessService().fetchAllServiceDataList(serviceDataListParam).enqueue(new Callback<NestedServiceInfo>() {
            @Override
            public void onResponse(Call<NestedServiceInfo> call, Response<NestedServiceInfo> response) {
                // The body is read once into a local for the success path. The failure branch
                // calls response.body() again, which returns the same stored object.
                NestedServiceInfo nestedServiceInfo = response.body();
                if (nestedServiceInfo != null && nestedServiceInfo.isSuccess() && nestedServiceInfo.getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(nestedServiceInfo);
                    setCacheData(paramInfo.getId(), new Gson().toJson(nestedServiceInfo));
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<NestedServiceInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Sends the token and AllMessage body to the message service's fetchMessage. Every successful
     * reply with data is cached under the ParamInfo id, whether it is empty or not.
     */
    @Override
    public void fetchAllMessage(final ParamInfo<MessageInfo> paramInfo, String token, AllMessage param) {
        RetrofitUtil.getMessageBusinessService().fetchMessage(token, param).enqueue(new Callback<MessageInfo>() {
            @Override
            public void onResponse(Call<MessageInfo> call, Response<MessageInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<MessageInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }


    /**
     * Same flow as fetchAllMessage, but through fetchMessageByAppId with an AppMessage body. Both
     * methods write to whatever id their ParamInfo carries, so if they are given the same id they
     * overwrite one shared cache entry.
     */
    @Override
    public void fetchAppMessage(final ParamInfo<MessageInfo> paramInfo, String token, AppMessage param) {
        RetrofitUtil.getMessageBusinessService().fetchMessageByAppId(token, param).enqueue(new Callback<MessageInfo>() {
            @Override
            public void onResponse(Call<MessageInfo> call, Response<MessageInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<MessageInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }


    /**
     * Sends type and version to the update service. The VersionInfo reply is reported only when it
     * has its flag set and non-null data, and it is never cached.
     */
    @Override
    public void updateApp(final ParamInfo<VersionInfo> paramInfo, int type, String version) {
        RetrofitUtil.getUpdateService().updateApp(type, version).enqueue(new Callback<VersionInfo>() {
            @Override
            public void onResponse(Call<VersionInfo> call, Response<VersionInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<VersionInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Paged query that forwards pageNum and pageSize unchanged. Each successful page overwrites
     * the single cache entry for the ParamInfo id, so only the most recently fetched page stays
     * cached unless callers vary the id.
     */
    @Override
    public void getFeedback(final ParamInfo<FeedbackInfo> paramInfo, String token, String userId, int pageNum, int pageSize) {
        RetrofitUtil.getUpdateService().getFeedback(token, userId, pageNum, pageSize).enqueue(new Callback<FeedbackInfo>() {
            @Override
            public void onResponse(Call<FeedbackInfo> call, Response<FeedbackInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<FeedbackInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Uploads the multipart body with the auth key. Success needs only the body's flag, and no
     * data check is made on the CommonInfo reply.
     */
    @Override
    public void addFeedback(final ParamInfo<CommonInfo> paramInfo, MultipartBody body, String authkey) {
        RetrofitUtil.getUpdateService().addFeedback(body, authkey).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Any HTTP response goes straight to onFetchSuccess, whatever its status or flag, and
     * onFailure alone reports NET_ERROR. The callback must therefore cope with a body that is null
     * or unsuccessful.
     */
    @Override
    public void fetchLifeData(final ParamInfo<LifeInfo> paramInfo, String cityId) {
        RetrofitUtil.getBusinessService().fetchLifeData(cityId).enqueue(new Callback<LifeInfo>() {
            @Override
            public void onResponse(Call<LifeInfo> call, Response<LifeInfo> response) {
                paramInfo.getRequestCallback().onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<LifeInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Uses the separate weather service and checks only for a body with non-null data; no success
     * flag is consulted.
     */
    @Override
    public void fetchWeatherData(final IRequestCallback<WeatherInfo> dataCallback, String city_id) {
        RetrofitUtil.getWeatherService().fetchWeatherData(city_id).enqueue(new Callback<WeatherInfo>() {
            @Override
            public void onResponse(Call<WeatherInfo> call, Response<WeatherInfo> response) {
                if (response.body() != null && response.body().getData() != null) {
                    dataCallback.onFetchSuccess(response.body());
                } else {
                    // Every failure here reports NET_ERROR, even when a body arrived, so no server
                    // error detail reaches the caller.
                    dataCallback.onFetchFail(new ErrorMessage(NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<WeatherInfo> call, Throwable t) {
                dataCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Takes no arguments and writes no cache. The splash reply is reported only when it has its
     * flag set and non-null data.
     */
    @Override
    public void fetchSplashData(final IRequestCallback<SplashPicInfo> dataCallback) {
        RetrofitUtil.getUpdateService().fetchSplashData().enqueue(new Callback<SplashPicInfo>() {
            @Override
            public void onResponse(Call<SplashPicInfo> call, Response<SplashPicInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    dataCallback.onFetchSuccess(response.body());
                } else {
                    dataCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<SplashPicInfo> call, Throwable t) {
                dataCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * The argument order is reversed from most methods here: the request body comes first and the
     * callback last.
     */
    @Override
    public void sendMessage(SendMessage param, final IRequestCallback<CommonInfo> iRequestCallback) {
        RetrofitUtil.getMessageBusinessService().sendMessage(param).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                // Success needs only the success flag. A null body, as on a non-2xx status, is
                // reported as NET_ERROR.
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Caching here is opt-in through paramInfo.isCache() and does not depend on the contents of
     * the reply. For example, with isCache false a successful location is delivered and nothing is
     * stored.
     */
    @Override
    public void getLocation(String cityName, final ParamInfo<CityLocationInfo> paramInfo) {
        RetrofitUtil.getUpdateService().getLocation(cityName).enqueue(new Callback<CityLocationInfo>() {
            @Override
            public void onResponse(Call<CityLocationInfo> call, Response<CityLocationInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    if (paramInfo.isCache()) {
                        setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                    }
                } else {
                    // The ternary is written in the opposite order from the earlier methods but
                    // gives the same result: the detail text when a body exists, NET_ERROR
                    // otherwise.
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CityLocationInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Looks up by city code and delivers any body whose flag is set. Data is not checked, so
     * success can carry a body whose data is null.
     */
    @Override
    public void getCitizenTel(String cityCode, final IRequestCallback<AddressBookInfo> iRequestCallback) {
        RetrofitUtil.getUpdateService().getCitizenTel(cityCode).enqueue(new Callback<AddressBookInfo>() {
            @Override
            public void onResponse(Call<AddressBookInfo> call, Response<AddressBookInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<AddressBookInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Same flag-only check as getCitizenTel, with the name also sent; results are not cached.
     */
    @Override
    public void searchCitizenTel(String cityCode, String name, final IRequestCallback<SearchAddressBookInfo> iRequestCallback) {
        RetrofitUtil.getUpdateService().searchCitizenTel(cityCode, name).enqueue(new Callback<SearchAddressBookInfo>() {
            @Override
            public void onResponse(Call<SearchAddressBookInfo> call, Response<SearchAddressBookInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<SearchAddressBookInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Forwards appId, exhibitionId and cityCode to the business service's getAppInfo. A set flag
     * alone counts as success.
     */
    @Override
    public void getAppInfoWithAppId(String appId, String exhibitionId, String cityCode, final IRequestCallback<AppInfo> iRequestCallback) {
        RetrofitUtil.getBusinessService().getAppInfo(appId, exhibitionId, cityCode).enqueue(new Callback<AppInfo>() {
            @Override
            public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<AppInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * One of the callback-only methods that still requires non-null data before reporting success.
     * A flagged body without data is reported through its error detail.
     */
    @Override
    public void fetchSpecialDetails(int specialId, String userId, String usertoken, final IRequestCallback<SelectPageExInfo> iRequestCallback) {
        RetrofitUtil.getBusinessService().fetchSpecialDetails(specialId, userId, usertoken).enqueue(new Callback<SelectPageExInfo>() {
            @Override
            public void onResponse(Call<SelectPageExInfo> call, Response<SelectPageExInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<SelectPageExInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Sends appId, userId and userToken. subscribe and unSubscribe share the SubscribeAppInfo
     * reply type and the flag-only success rule.
     */
    @Override
    public void subscribe(int appId, String userId, String userToken, final IRequestCallback<SubscribeAppInfo> callback) {
        RetrofitUtil.getBusinessService().subscribeApp(appId, userId, userToken).enqueue(new Callback<SubscribeAppInfo>() {
            @Override
            public void onResponse(Call<SubscribeAppInfo> call, Response<SubscribeAppInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<SubscribeAppInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });

    }

    /**
     * Unlike subscribe, only appId and userId are sent, with no user token.
     */
    @Override
    public void unSubscribe(int appId, String userId, final IRequestCallback<SubscribeAppInfo> callback) {
        RetrofitUtil.getBusinessService().unSubscribeApp(appId, userId).enqueue(new Callback<SubscribeAppInfo>() {
            @Override
            public void onResponse(Call<SubscribeAppInfo> call, Response<SubscribeAppInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<SubscribeAppInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * addLoginPoint, addCommonPoint and addReadOrSharePoint differ only in the arguments they send
     * to the update service. Each reports its PointInfo reply under the flag-only rule and writes
     * no cache.
     */
    @Override
    public void addLoginPoint(String userId, final IRequestCallback<PointInfo> callback) {
        RetrofitUtil.getUpdateService().addLoginPoint(userId).enqueue(new Callback<PointInfo>() {
            @Override
            public void onResponse(Call<PointInfo> call, Response<PointInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<PointInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * type and appId are forwarded unchanged; no validation happens before the request.
     */
    @Override
    public void addCommonPoint(String type, String appId, final IRequestCallback<PointInfo> callback) {
        RetrofitUtil.getUpdateService().addCommonPoint(type, appId).enqueue(new Callback<PointInfo>() {
            @Override
            public void onResponse(Call<PointInfo> call, Response<PointInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<PointInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Sends type, taskType and infoId as given; the reply handling is identical to the other point
     * methods.
     */
    @Override
    public void addReadOrSharePoint(String type, String taskType, String infoId, final IRequestCallback<PointInfo> callback) {
        RetrofitUtil.getUpdateService().addReadOrSharePoint(type, taskType, infoId).enqueue(new Callback<PointInfo>() {
            @Override
            public void onResponse(Call<PointInfo> call, Response<PointInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<PointInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * The callback type is the generic BaseResp wrapping ZoneServiceInfo, so the flag and error
     * detail come from the BaseResp wrapper.
     */
    @Override
    public void fetchZoneServiceInfo(String areaId, String userId, String token, final IRequestCallback<BaseResp<ZoneServiceInfo>> callback) {
        RetrofitUtil.getBusinessService().fetchZoneServiceInfo(areaId, userId, token).enqueue(new Callback<BaseResp<ZoneServiceInfo>>() {
            @Override
            public void onResponse(Call<BaseResp<ZoneServiceInfo>> call, Response<BaseResp<ZoneServiceInfo>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<BaseResp<ZoneServiceInfo>> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Forwards userToken, page and channelId as given. Results are cached only when the ParamInfo
     * carries an id.
     */
    @Override
    public void fetchNoticeList(String userToken, int page, int channelId, final ParamInfo<NoticeResp> paramInfo) {
        RetrofitUtil.getMessageBusinessService().fetchNoticeListData(userToken, page, channelId).enqueue(new Callback<NoticeResp>() {
            @Override
            public void onResponse(Call<NoticeResp> call, Response<NoticeResp> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // Because the id is tested for null before caching, a ParamInfo without an id
                    // still receives results and nothing is stored.
                    if (paramInfo.getId() != null) setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<NoticeResp> call, Throwable t) {
                // Unlike the other methods, a transport failure here reports the Throwable's own
                // message instead of NET_ERROR. That text may therefore be technical, or null when
                // the Throwable has no message.
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(t.getMessage()));
            }
        });
    }

    /**
     * Uses the raw BaseResp type, so the callback receives the wrapper without a typed payload.
     * Success depends on the flag only.
     */
    @Override
    public void readMessage(String userId, ReadMessage readMessage, final IRequestCallback<BaseResp> iRequestCallback) {
        RetrofitUtil.getMessageBusinessService().readMessage(userId, readMessage).enqueue(new Callback<BaseResp>() {
            @Override
            public void onResponse(Call<BaseResp> call, Response<BaseResp> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<BaseResp> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Forwards the context string unchanged and reports the CommonInfo reply under the flag-only
     * rule.
     */
    @Override
    public void eTradSign(String context, final IRequestCallback<CommonInfo> iRequestCallback) {
        RetrofitUtil.getBusinessService().eTradSign(context).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * 获取应用配置信息
     *
     * @param appConfigBody 请求体
     */
    @Override
    public void getAppConfig(AppConfigBody appConfigBody, final IRequestCallback<AppConfigResp> iRequestCallback) {
        // Posts the config body and reports the reply as soon as its flag is set, with no data
        // check and no cache step.
        RetrofitUtil.getBusinessService().getAppConfig(appConfigBody).enqueue(new Callback<AppConfigResp>() {

            @Override
            public void onResponse(Call<AppConfigResp> call, Response<AppConfigResp> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<AppConfigResp> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Sends only the userId; the CommonInfo reply is delivered whenever its flag is set.
     */
    @Override
    public void judgeOldModel(String userId, final IRequestCallback<CommonInfo> iRequestCallback) {
        RetrofitUtil.getBusinessService().judgeOldModel(userId).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Takes no arguments and calls the service's getOldModelConfig. The OldModeResp reply is
     * delivered under the flag-only rule and never cached.
     */
    @Override
    public void getOldModeConfig(final IRequestCallback<OldModeResp> iRequestCallback) {
        RetrofitUtil.getBusinessService().getOldModelConfig().enqueue(new Callback<OldModeResp>() {
            @Override
            public void onResponse(Call<OldModeResp> call, Response<OldModeResp> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<OldModeResp> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Mirrors fetchHotServiceData but is keyed by device type and code. It shares the getSuccess
     * check and caches only a non-empty result.
     */
    @Override
    public void fetchElderHotServiceData(final ParamInfo<ExhibitionInfo> paramInfo, String deviceType, final String code) {
        RetrofitUtil.getBusinessService().fetchElderHotServiceData(deviceType, code).enqueue(new Callback<ExhibitionInfo>() {
            @Override
            public void onResponse(Call<ExhibitionInfo> call, Response<ExhibitionInfo> response) {
                if (response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    if (!response.body().getData().isEmpty()) {
                        setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                    }
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<ExhibitionInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Unlike fetchAllServiceData, this variant takes a ParamInfo and caches non-empty results
     * under its id. channelId, userId and hotApp are only forwarded to the request.
     */
    @Override
    public void fetchElderAllServiceData(final ParamInfo<ServiceInfo> paramInfo,String channelId, String userId, boolean hotApp) {
        RetrofitUtil.getBusinessService().fetchElderAllServiceData(channelId, userId, hotApp).enqueue(new Callback<ServiceInfo>() {
            @Override
            public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    if (!response.body().getData().isEmpty()) {
                        setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                    }
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<ServiceInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Takes no arguments. Success rests on the flag alone, and nothing is cached.
     */
    @Override
    public void getImageCaptcha(final IRequestCallback<CommonInfo> iRequestCallback) {
        RetrofitUtil.getBusinessService().getImageCaptcha().enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }
}
