/*
 * Retrofit declarations for card endpoints. Every method posts its body object and adds a static
 * Content-Type application/json header through @Headers.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CardInfo;
import com.midanor.dtdataengine.bean.CardStatusInfo;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.body.CardStatus;
import com.midanor.dtdataengine.body.QrCode;
import com.midanor.dtdataengine.body.Token;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CardService {

    /**
     * The Token object is the whole body here, with no token query as in the other service
     * interfaces.
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/card/getBindCardhds")
    Call<CardInfo> fetchBindCard(@Body Token body);

    @Headers("Content-Type: application/json")
    @POST("/app_api/card/buildEidQrForInfo")
    Call<QrInfo> fetchQrCode(@Body QrCode qrCode);

    @Headers("Content-Type: application/json")
    @POST("/app_api/card/getCardhdInfoByUserIdCc")
    Call<CardStatusInfo> fetchCardStatus(@Body CardStatus cardStatus);
}
