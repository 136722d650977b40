/*
 * Runs search, hot-word lookup and hot-word submission through the search service from
 * RetrofitUtil, enqueueing each call and reporting to an IRequestCallback. A reply succeeds when
 * its body is present and reports isSuccess; no data field is checked and nothing is cached. Only
 * search passes on the server's getErrorDetail when it fails; the two hot-word methods report
 * NET_ERROR for every failure.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.body.CommitHotWord;
import com.midanor.dtdataengine.body.SearchBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.inter.SearchData;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteSearchDataRepository implements SearchData {
    /**
     * Generic message for transport failures and for replies without a usable server detail.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    @Override
    public void search(SearchBody body, IRequestCallback<SearchInfo> callback) {
        Call<SearchInfo> call = RetrofitUtil.getSearchService().search(body);
        call.enqueue(new Callback<SearchInfo>() {
            @Override
            public void onResponse(Call<SearchInfo> call, Response<SearchInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    // A null body, for example from a non-2xx HTTP status, falls back to
                    // NET_ERROR; otherwise the server's own detail is shown.
                    callback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }

            }

            @Override
            public void onFailure(Call<SearchInfo> call, Throwable t) {
                // The Throwable is not passed on, so the cause of the failure is lost to the
                // caller.
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Fetches hot words with only the access token. A rejected reply and a lost connection give
     * the same message.
     */
    @Override
    public void searchHotWords(String accessToken, IRequestCallback<SearchHotWordsInfo> callback) {
        Call<SearchHotWordsInfo> call = RetrofitUtil.getSearchService().searchHotWords(accessToken);
        call.enqueue(new Callback<SearchHotWordsInfo>() {
            @Override
            public void onResponse(Call<SearchHotWordsInfo> call, Response<SearchHotWordsInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<SearchHotWordsInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Submits one hot word through the service method named commitHotWords. The reply's CommonInfo
     * is passed on only if isSuccess holds.
     */
    @Override
    public void commitHotWord(CommitHotWord hotWord, IRequestCallback<CommonInfo> callback) {
        Call<CommonInfo> call = RetrofitUtil.getSearchService().commitHotWords(hotWord);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(NET_ERROR));
                }

            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }
}
