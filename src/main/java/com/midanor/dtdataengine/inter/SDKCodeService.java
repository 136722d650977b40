/*
 * Retrofit endpoint with no parameters that fetches SDKCodeInfo by GET.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.SDKCodeInfo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SDKCodeService {
    @GET ("/anonApi/v1/user/sy/getSDKCode")
    Call<SDKCodeInfo> getSDKCode();
}
