/*
 * Implements SubscribeData by sending each request asynchronously through the SubscribeService
 * proxy that RetrofitUtil builds on its port-8002 Retrofit. Each method then turns the Retrofit
 * outcome into one IRequestCallback call. All five methods follow the same shape: build the Call,
 * enqueue it, and in the callback report onFetchSuccess only when a parsed body exists and reports
 * isSuccess. Otherwise they report onFetchFail with an ErrorMessage. The class keeps no state
 * besides the NET_ERROR text.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.body.AdvanceSortSubscribe;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.inter.SubscribeData;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteSubscribeDataRepository implements SubscribeData{
    /**
     * User-facing text sent whenever there is no server error detail to pass on; the inline
     * literals in the onResponse branches hold the same text.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";
    /**
     * Fetches the subscribed exhibition data for a token and areaid, delivering either the parsed
     * SubscribeExhibitionInfo or an ErrorMessage.
     */
    @Override
    public void getSubscribeService(String token, String areaid, final IRequestCallback<SubscribeExhibitionInfo> requestCallback) {
        // Each call gets a new proxy over RetrofitUtil's shared, lazily built Retrofit, so the
        // first request must come after DataRepository's IP and application are set.
        Call<SubscribeExhibitionInfo> serviceCall= RetrofitUtil.getSubscribeService().getSubscribeExhibition(token,areaid);
        // enqueue returns at once and exactly one of onResponse or onFailure runs later, so
        // requestCallback is notified exactly once per request.
        serviceCall.enqueue(new Callback<SubscribeExhibitionInfo>() {
            @Override
            public void onResponse(Call<SubscribeExhibitionInfo> call, Response<SubscribeExhibitionInfo> response) {
                // Retrofit gives a null body for non-2xx HTTP statuses, so both HTTP errors and
                // replies whose body reports isSuccess false fall into the else branch.
                if (response.body() != null && response.body().isSuccess()) {
                    requestCallback.onFetchSuccess(response.body());
                } else {
                    // Example: an HTTP 500 reply has no body and yields the network-error text,
                    // while a 200 reply whose body reports failure passes that body's
                    // getErrorDetail through.
                    requestCallback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
                            : response.body().getErrorDetail()));
                }
            }
            @Override
            public void onFailure(Call<SubscribeExhibitionInfo> call, Throwable t) {
                // Connection errors and body conversion errors both arrive here; the Throwable is
                // dropped and the caller sees only NET_ERROR.
                requestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Same request-and-translate flow as getSubscribeService, with CommonInfo as the result type
     * and serviceCode plus appName sent together.
     */
    @Override
    public void addSubscribeService(String token, String serviceCode, String appName, final IRequestCallback<CommonInfo> requestCallback) {
        Call<CommonInfo> serviceCall=RetrofitUtil.getSubscribeService().addSubscribeService(token,serviceCode,appName);
        serviceCall.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    requestCallback.onFetchSuccess(response.body());
                } else {
                    requestCallback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
                            : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                requestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Unlike addSubscribeService, this request identifies the entry by appName alone, with no
     * serviceCode.
     */
    @Override
    public void deleteSubscribeService(String token, String appName, final IRequestCallback<CommonInfo> requestCallback) {
        Call<CommonInfo> serviceCall= RetrofitUtil.getSubscribeService().deleteSubscribeService(token,appName);
        serviceCall.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    requestCallback.onFetchSuccess(response.body());
                } else {
                    requestCallback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
                            : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                requestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void sortSubscribeService(String token, String jsonKeys, final IRequestCallback<CommonInfo> requestCallback) {
        // jsonKeys goes to the service unchanged as a String, whereas advanceSortSubscribeService
        // hands Retrofit an AdvanceSortSubscribe object instead.
        Call<CommonInfo> serviceCall=RetrofitUtil.getSubscribeService().sortSubscribeService(token,jsonKeys);
        serviceCall.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    requestCallback.onFetchSuccess(response.body());
                } else {
                    requestCallback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
                            : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                requestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void advanceSortSubscribeService(String token, AdvanceSortSubscribe jsonKeys, final IRequestCallback<CommonInfo> requestCallback) {
        Call<CommonInfo> serviceCall=RetrofitUtil.getSubscribeService().advanceSortSubscribeService(token,jsonKeys);
        serviceCall.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    requestCallback.onFetchSuccess(response.body());
                } else {
                    requestCallback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
                            : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                requestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }
}
