/*
 * Sends card-related requests (QR code, bound card, card status) through the card service from
 * RetrofitUtil and reports each outcome to the caller's IRequestCallback. Each request is enqueued
 * asynchronously. A reply counts as success only when the body exists, reports isSuccess and
 * carries data; any other reply, and any transport failure, is reported with the same NET_ERROR
 * message. Bound-card replies are also serialized with Gson and written to the local cache through
 * the shared DataRepository.sDaoSession, so that session must be set up before such a reply
 * arrives.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CardInfo;
import com.midanor.dtdataengine.bean.CardStatusInfo;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.body.CardStatus;
import com.midanor.dtdataengine.body.QrCode;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.CardData;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteCardDataRepository implements CardData {
    /**
     * The one user-facing message used for every failure in this class, so callers cannot tell a
     * server rejection from a lost connection.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    /**
     * Stores the JSON under the given id with insertOrReplace, so writing a row that already
     * exists replaces it instead of failing.
     */
    private void setCacheData(String id, String jsonS){
        DataRepository.sDaoSession.insertOrReplace(new CacheData(id,jsonS));
    }

    @Override
    public void fetchQrCode(QrCode qrCode, IRequestCallback<QrInfo> callback) {
        Call<QrInfo> call = RetrofitUtil.getCardService().fetchQrCode(qrCode);
        call.enqueue(new Callback<QrInfo>() {
            @Override
            public void onResponse(Call<QrInfo> call, Response<QrInfo> response) {
                // All three checks must pass; for example, a body with isSuccess true but null
                // data still takes the failure branch.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<QrInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchCardInfo(Token token, ParamInfo<CardInfo> info) {
        Call<CardInfo> call = RetrofitUtil.getCardService().fetchBindCard(token);
        call.enqueue(new Callback<CardInfo>() {
            @Override
            public void onResponse(Call<CardInfo> call, Response<CardInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    info.getRequestCallback().onFetchSuccess(response.body());
                    // Runs after the callback, so the caller gets the data before it is cached.
                    // The cache key comes from the ParamInfo id, not from the token.
                    setCacheData(info.getId(),new Gson().toJson(response.body()));
                } else {
                    info.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CardInfo> call, Throwable t) {
                info.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchCardStatus(CardStatus cardStatus, IRequestCallback<CardStatusInfo> callback) {
        Call<CardStatusInfo> call = RetrofitUtil.getCardService().fetchCardStatus(cardStatus);
        call.enqueue(new Callback<CardStatusInfo>() {
            @Override
            public void onResponse(Call<CardStatusInfo> call, Response<CardStatusInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CardStatusInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }
}
