/*
 * Sends authentication requests through two Retrofit services from RetrofitUtil and reports each
 * result to an IRequestCallback. applyAuth, authWithImage and getAuthChannel use getAuthService1.
 * policeSrInit, policeSrAuth and getAuthChannelV2 use getAuthService2. Each call is enqueued
 * asynchronously and the method returns at once. applyAuth and authWithImage accept a reply only
 * when the AuthCommonInfo code is 20000, and they report getSubMsg() otherwise. The other methods
 * test isSuccess() and report getErrorDetail(). A null body or a transport failure always yields
 * NET_ERROR.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.AuthCommonInfo;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.AuthApply;
import com.midanor.dtdataengine.body.AuthWithImage;
import com.midanor.dtdataengine.body.ChannelV2;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.AuthData;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteAuthDataRepository implements AuthData {

    /**
     * Fixed fallback message, used when no body is available to supply a server message.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    @Override
    public void applyAuth(final IRequestCallback<AuthCommonInfo> iRequestCallback, String boundary, AuthApply authApply) {
        // boundary is passed to the service call unchanged, alongside the AuthApply body.
        RetrofitUtil.getAuthService1().authApply(boundary, authApply).enqueue(new Callback<AuthCommonInfo>() {
            @Override
            public void onResponse(Call<AuthCommonInfo> call, Response<AuthCommonInfo> response) {
                // Success here depends on the numeric code rather than isSuccess(). Any other
                // code, such as 40000, takes the failure branch and reports getSubMsg().
                if (response.body() != null && response.body().getCode() == 20000) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    // AuthCommonInfo failures carry their text in getSubMsg(), while the
                    // CommonInfo and ChannelInfo methods below use getErrorDetail().
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getSubMsg() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<AuthCommonInfo> call, Throwable t) {
                // Transport errors and unparseable bodies end here, and the Throwable is not
                // passed on to the caller.
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void authWithImage(final IRequestCallback<AuthCommonInfo> iRequestCallback, String boundary, AuthWithImage authWithImage) {
        // Uses the same code-20000 rule as applyAuth, with an AuthWithImage body and the same
        // boundary handling.
        RetrofitUtil.getAuthService1().authWithImage(boundary, authWithImage).enqueue(new Callback<AuthCommonInfo>() {
            @Override
            public void onResponse(Call<AuthCommonInfo> call, Response<AuthCommonInfo> response) {
                if (response.body() != null && response.body().getCode() == 20000) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getSubMsg() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<AuthCommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getAuthChannel(final IRequestCallback<ChannelInfo> iRequestCallback, String id) {
        // Looks up the channel by id on the first service, and success is judged by isSuccess() on
        // the ChannelInfo body.
        RetrofitUtil.getAuthService1().getAuthChannel(id).enqueue(new Callback<ChannelInfo>() {
            @Override
            public void onResponse(Call<ChannelInfo> call, Response<ChannelInfo> response) {
                // A non-2xx status leaves body() null, so it falls into the NET_ERROR branch
                // rather than reporting a server detail.
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<ChannelInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void policeSrInit(final IRequestCallback<CommonInfo> iRequestCallback, AuthApply authApply) {
        // Sends AuthApply to the second service without a boundary, and the reply is read as
        // CommonInfo rather than AuthCommonInfo.
        RetrofitUtil.getAuthService2().policeSrInit(authApply).enqueue(new Callback<CommonInfo>() {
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

    @Override
    public void policeSrAuth(final IRequestCallback<CommonInfo> iRequestCallback, AuthWithImage authWithImage) {
        // Sends AuthWithImage to the second service, and success is judged by isSuccess() rather
        // than by the 20000 code.
        RetrofitUtil.getAuthService2().policeSrAuth(authWithImage).enqueue(new Callback<CommonInfo>() {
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

    @Override
    public void getAuthChannelV2(final IRequestCallback<ChannelInfo> iRequestCallback, ChannelV2 channelV2) {
        // Takes a ChannelV2 request body in place of the plain id used by getAuthChannel, and
        // returns the same ChannelInfo type through the same success and failure paths.
        RetrofitUtil.getAuthService2().getAuthChannelV2(channelV2).enqueue(new Callback<ChannelInfo>() {
            @Override
            public void onResponse(Call<ChannelInfo> call, Response<ChannelInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<ChannelInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }
}
