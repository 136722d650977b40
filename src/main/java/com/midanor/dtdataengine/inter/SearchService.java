/*
 * Retrofit search endpoints that return unexecuted Calls.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.body.CommitHotWord;
import com.midanor.dtdataengine.body.SearchBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SearchService {
    /**
     * The Java parameter is named cityCode but is sent under the regionCode query key. The same
     * path with POST submits hot words below.
     */
    @GET("/api/v1/appSearch/hotwords")
    Call<SearchHotWordsInfo> searchHotWords(@Query("regionCode") String cityCode);

    @POST("/api/v1/appSearch/search")
    Call<SearchInfo> search(@Body SearchBody searchBody);

    @POST("/api/v1/appSearch/hotwords")
    Call<CommonInfo> commitHotWords(@Body CommitHotWord commitHotWord);
}
