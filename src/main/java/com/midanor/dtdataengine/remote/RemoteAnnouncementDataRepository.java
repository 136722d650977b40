/*
 * Sends announcement and theme requests through the Retrofit service from RetrofitUtil and reports
 * each result to the caller's IRequestCallback. Every public method enqueues its call
 * asynchronously and returns at once, so the callback fires later with exactly one of
 * onFetchSuccess or onFetchFail. A result counts as success only when the body is non-null and its
 * isSuccess() is true. A body that reports failure passes its getErrorDetail() text. A null body
 * or a transport failure passes the fixed NET_ERROR message.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.AnnouncementData;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.resp.AnnouncementResp;
import com.midanor.dtdataengine.resp.AppThemeResp;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteAnnouncementDataRepository implements AnnouncementData {

    /**
     * Fixed message shown to the user whenever the server gives no detail of its own.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    /**
     * Stores json under the key id. insertOrReplace overwrites any existing row with the same key.
     */
    private void setCacheData(String id, String json) {
        CacheData cacheData = new CacheData(id, json);
        // Writes through the static DataRepository.sDaoSession, which must already be initialised.
        // The session routes the row to the DAO registered for CacheData.
        DataRepository.sDaoSession.insertOrReplace(cacheData);
    }

    @Override
    public void getAnnouncement(String themeId, final IRequestCallback<AnnouncementResp> iRequestCallback) {
        // The call is built from the service each time, so every request gets a fresh Call that
        // can be enqueued once.
        Call<AnnouncementResp> call = RetrofitUtil.getAnnouncementService().getAnnouncement(themeId);
        call.enqueue(new Callback<AnnouncementResp>() {
            @Override
            public void onResponse(Call<AnnouncementResp> call, Response<AnnouncementResp> response) {
                // Retrofit leaves body() null for a non-2xx HTTP status, so such replies fall
                // through to the NET_ERROR branch together with empty success replies.
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    // A body that was parsed but has isSuccess() false reports the server's
                    // getErrorDetail() text. Only a missing body falls back to NET_ERROR.
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<AnnouncementResp> call, Throwable throwable) {
                // Every transport error, such as no connection, a timeout or an unparseable body,
                // maps to the same message, and the Throwable is dropped.
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void closeAnnouncement(String announcementId, final IRequestCallback<CommonInfo> iRequestCallback) {
        // The same success and error rules as getAnnouncement apply, with a CommonInfo body.
        Call<CommonInfo> call = RetrofitUtil.getAnnouncementService().closeAnnouncement(announcementId);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void judgeTheme(String themeName, final IRequestCallback<CommonInfo> iRequestCallback) {
        // themeName is passed to the service unchanged, and the verdict comes back as a CommonInfo
        // judged by isSuccess().
        Call<CommonInfo> call = RetrofitUtil.getAnnouncementService().judgeTheme(themeName);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void selectTheme(final IRequestCallback<AppThemeResp> iRequestCallback) {
        // Takes no input and returns an AppThemeResp through the same success and failure paths.
        Call<AppThemeResp> call = RetrofitUtil.getAnnouncementService().selectTheme();
        call.enqueue(new Callback<AppThemeResp>() {
            @Override
            public void onResponse(Call<AppThemeResp> call, Response<AppThemeResp> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<AppThemeResp> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }
}
