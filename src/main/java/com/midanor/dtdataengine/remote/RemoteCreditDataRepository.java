/*
 * Wraps the credit service calls from RetrofitUtil: checking and granting gov and sesame
 * authorization, the gov, sesame and mixed scores, and the lost-credit record and count. Each
 * method passes its arguments straight to the service method of the same name, enqueues the call
 * and forwards the result to the given IRequestCallback. No reply is checked here: any HTTP
 * response, including one whose body is null, goes to onFetchSuccess. Only transport or conversion
 * failures reach onFetchFail with the NET_ERROR message, so callers have to inspect the body
 * themselves.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.CreditInfo;
import com.midanor.dtdataengine.bean.CreditScoreInfo;
import com.midanor.dtdataengine.bean.LoseCreditCountInfo;
import com.midanor.dtdataengine.bean.LoseCreditRecordInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.CreditData;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteCreditDataRepository implements CreditData {

    /**
     * The only message this class produces. It is sent solely from onFailure, never for a
     * server-side error.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    /**
     * Sends appId, userId and token in that order. An error status from the server still arrives
     * through onFetchSuccess, where response.body() is null for a non-2xx reply.
     */
    @Override
    public void isGovAuthorized(String appId, String userId, String token, IRequestCallback<CreditInfo> callback) {
        Call<CreditInfo> call = RetrofitUtil.getCreditService().isGovAuthorized(appId, userId, token);
        call.enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Asks the gov side to grant authorization. As with every method here, the callback gets the
     * raw body whether or not the server accepted the request.
     */
    @Override
    public void agreeGovAuthor(String appId, String userId, String token, IRequestCallback<CreditInfo> callback) {
        Call<CreditInfo> call = RetrofitUtil.getCreditService().agreeGovAuthor(appId, userId, token);
        call.enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Fetches the gov score as CreditScoreInfo; a failed HTTP status yields onFetchSuccess(null)
     * rather than a failure.
     */
    @Override
    public void getGovAuthorScore(String appId, String userId, String token, IRequestCallback<CreditScoreInfo> callback) {
        Call<CreditScoreInfo> call = RetrofitUtil.getCreditService().getGovAuthorScore(appId, userId, token);
        call.enqueue(new Callback<CreditScoreInfo>() {
            @Override
            public void onResponse(Call<CreditScoreInfo> call, Response<CreditScoreInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditScoreInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Checks sesame authorization, using the same argument order as isGovAuthorized.
     */
    @Override
    public void isSesameAuthorized(String appId, String userId, String token, IRequestCallback<CreditInfo> callback) {
        Call<CreditInfo> call = RetrofitUtil.getCreditService().isSesameAuthorized(appId, userId, token);
        call.enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Takes an extra agreeStr, passed to the service as the fourth argument after the token.
     */
    @Override
    public void agreeSesameAuthor(String appId, String userId, String token, String agreeStr, IRequestCallback<CreditInfo> callback) {
        Call<CreditInfo> call = RetrofitUtil.getCreditService().agreeSesameAuthor(appId, userId, token, agreeStr);
        call.enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * The only method here without a token; it forwards just appId and userId.
     */
    @Override
    public void getSesameAuthorScore(String appId, String userId, IRequestCallback<CreditScoreInfo> callback) {
        Call<CreditScoreInfo> call = RetrofitUtil.getCreditService().getSesameAuthorScore(appId, userId);
        call.enqueue(new Callback<CreditScoreInfo>() {
            @Override
            public void onResponse(Call<CreditScoreInfo> call, Response<CreditScoreInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditScoreInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Requests the mixed score with appId, userId and token and reports the raw body.
     */
    @Override
    public void getMixAuthorScore(String appId, String userId, String token, IRequestCallback<CreditScoreInfo> callback) {
        Call<CreditScoreInfo> call = RetrofitUtil.getCreditService().getMixAuthorScore(appId, userId, token);
        call.enqueue(new Callback<CreditScoreInfo>() {
            @Override
            public void onResponse(Call<CreditScoreInfo> call, Response<CreditScoreInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditScoreInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * The argument order here is userId, appId, token, with the first two reversed from the
     * methods above. That order is kept when forwarding, so swapping them at a call site sends the
     * wrong values.
     */
    @Override
    public void getLoseCreditRecord(String userId, String appId, String token, IRequestCallback<LoseCreditRecordInfo> callback) {
        Call<LoseCreditRecordInfo> call = RetrofitUtil.getCreditService().getLoseCreditRecord(userId, appId, token);
        call.enqueue(new Callback<LoseCreditRecordInfo>() {
            @Override
            public void onResponse(Call<LoseCreditRecordInfo> call, Response<LoseCreditRecordInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<LoseCreditRecordInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Uses the same userId, appId, token order as getLoseCreditRecord and returns the count body
     * unchecked.
     */
    @Override
    public void getLoseCreditCount(String userId, String appId, String token, IRequestCallback<LoseCreditCountInfo> callback) {
        Call<LoseCreditCountInfo> call = RetrofitUtil.getCreditService().getLoseCreditCount(userId, appId, token);
        call.enqueue(new Callback<LoseCreditCountInfo>() {
            @Override
            public void onResponse(Call<LoseCreditCountInfo> call, Response<LoseCreditCountInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<LoseCreditCountInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }
}
