/*
 * Declares the Retrofit endpoints of a credit service. Each method builds a GET request from its
 * annotated query parameters and returns an unexecuted Call, which the caller runs with execute or
 * enqueue. CreditData declares callback methods with the same nine names whose app id, token and
 * version arguments line up with the app_id, token and version query keys here.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CreditInfo;
import com.midanor.dtdataengine.bean.CreditScoreInfo;
import com.midanor.dtdataengine.bean.LoseCreditCountInfo;
import com.midanor.dtdataengine.bean.LoseCreditRecordInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CreditService {

    /**
     * Paths begin with a slash, so Retrofit resolves them from the host of the base URL and drops
     * any path the base URL carries.
     */
    @GET("/credit-service/inner/authorize/gov")
    Call<CreditInfo> agreeGovAuthor(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    @GET("/credit-service/inner/authquery/gov")
    Call<CreditInfo> isGovAuthorized(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    @GET("/credit-service/inner/score/honesty")
    Call<CreditScoreInfo> getGovAuthorScore(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    @GET("/credit-service/inner/count/honesty")
    Call<LoseCreditCountInfo> getLoseCreditCount(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    @GET("/credit-service/inner/record/honesty")
    Call<LoseCreditRecordInfo> getLoseCreditRecord(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    @GET("/credit-service/inner/score/mix")
    Call<CreditScoreInfo> getMixAuthorScore(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    /**
     * The callback query value is a plain string sent to the server, separate from the
     * IRequestCallback objects that CreditData uses.
     */
    @GET("/credit-service/inner/authorize/zhima")
    Call<CreditInfo> agreeSesameAuthor(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version, @Query("callback") String callback);

    @GET("/credit-service/inner/authquery/zhima")
    Call<CreditInfo> isSesameAuthorized(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    /**
     * Unlike the other eight methods, this one sends no app_id, only token and version.
     */
    @GET("/credit-service/inner/score/credit")
    Call<CreditScoreInfo> getSesameAuthorScore(@Query("token") String token, @Query("version") String version);


}
