/*
 * Fetches news categories, news lists and zone news, and sends likes, through the news service
 * from RetrofitUtil, enqueueing each call and reporting to an IRequestCallback. When the server
 * replies with a body that fails the success check, the failure carries the server's
 * getErrorDetail text; a missing body or a transport failure gives NET_ERROR. Category data is the
 * only reply cached: its JSON is written through the shared DataRepository.sDaoSession under the
 * ParamInfo id. fetchNewsData and fetchNewsList also require non-null data, while
 * fetchZoneNewsInfo and likeNews accept any successful body.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.beankt.ZoneNewsInfo;
import com.midanor.dtdataengine.bodykt.ZoneNews;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.inter.NewsData;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteNewsDataRepository implements NewsData {
    /**
     * Fallback message used when no body is available to supply a server error detail.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    /**
     * Persists raw JSON with insertOrReplace, so a newer reply written for an existing cache row
     * overwrites the old one.
     */
    private void setCacheData(String id, String jsonS) {
        DataRepository.sDaoSession.insertOrReplace(new CacheData(id, jsonS));
    }

    /**
     * Uses param both for its callback and for the cache id.
     */
    @Override
    public void fetchNewsData(ParamInfo<NewsInfo> param, String cityCode) {
        Call<NewsInfo> call = RetrofitUtil.getNewsService().fetchNewsCategoryData(cityCode);
        call.enqueue(new Callback<NewsInfo>() {
            @Override
            public void onResponse(Call<NewsInfo> call, Response<NewsInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    param.getRequestCallback().onFetchSuccess(response.body());
                    // Caching happens after the callback and only on this path, so a failed fetch
                    // leaves any earlier cached copy in place.
                    setCacheData(param.getId(), new Gson().toJson(response.body()));
                } else {
                    // For example, a body with isSuccess true but null data lands here and reports
                    // that body's getErrorDetail, not NET_ERROR.
                    param.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<NewsInfo> call, Throwable t) {
                param.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Forwards categoryId, pageSize, accessToken and isBeauty unchanged; nothing from this reply
     * is cached.
     */
    @Override
    public void fetchNewsList(IRequestCallback<NewsListInfo> callback, String categoryId, int pageSize, String accessToken, String isBeauty) {
        Call<NewsListInfo> call = RetrofitUtil.getNewsService().fetchNewsListData(categoryId, pageSize, accessToken, isBeauty);
        call.enqueue(new Callback<NewsListInfo>() {
            @Override
            public void onResponse(Call<NewsListInfo> call, Response<NewsListInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<NewsListInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchZoneNewsInfo(ZoneNews zoneNewsInfo, IRequestCallback<BaseResp<List<ZoneNewsInfo>>> callback) {
        Call<BaseResp<List<ZoneNewsInfo>>> call = RetrofitUtil.getNewsService().fetchZoneNewsInfo(zoneNewsInfo);
        call.enqueue(new Callback<BaseResp<List<ZoneNewsInfo>>>() {
            @Override
            public void onResponse(Call<BaseResp<List<ZoneNewsInfo>>> call, Response<BaseResp<List<ZoneNewsInfo>>> response) {
                // Unlike the fetches above, data is not checked, so a successful reply with a null
                // or empty list still reaches onFetchSuccess.
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    // Same choice as above with the condition inverted: the server's detail when a
                    // body exists, NET_ERROR otherwise.
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<BaseResp<List<ZoneNewsInfo>>> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Sends a like for newsId with the access token. Success means only that the body reports
     * isSuccess.
     */
    @Override
    public void likeNews(String newsId, String accessToken, IRequestCallback<CommonInfo> callback) {
        Call<CommonInfo> commonInfoCall = RetrofitUtil.getNewsService().likeNews(newsId, accessToken);
        commonInfoCall.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }
}
