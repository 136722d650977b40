/*
 * Takes a JSON string holding the user's name and ID number, plus a face image URL. It sends them
 * with the stored access token to the user repository's authenticate call. The outcome goes back
 * through CallbackProvider: emitFailResult when parsing fails or the request fails, and
 * emitSuccessResult when the server accepts it. mName and mIdNumber keep the values from the most
 * recent parse.
 */
package com.midanor.dthybrid.module;

import android.content.Context;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dthybridlib.internal.result.CallbackProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class GALiveAuthModule {

    public static final String POLICE_LIVE_AUTH_MODULE = "biz.user.policeAuth";

    private Context mContext;
    private CallbackProvider mCallbackProvider;
    private String mName;
    private String mIdNumber;

    public GALiveAuthModule(Context context, CallbackProvider callbackProvider){
        mContext = context;
        mCallbackProvider = callbackProvider;
    }

    public void initGAAuthData(String data, String faceUrl) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // userName is optional and becomes an empty string when absent. idCard is required: if
            // it is missing, the JSONException is printed and a fail result is emitted.
            mName = jsonObject.optString("userName");
            mIdNumber = jsonObject.getString("idCard");

            //将识别结果同步给服务端
            synGALiveAuthResult( mName, mIdNumber, faceUrl);

        } catch (JSONException e) {
            e.printStackTrace();
            mCallbackProvider.emitFailResult();
        }
    }

    private void synGALiveAuthResult(String name, String idCode, String faceUrl){
        // When no token is stored this is an empty string, and the request is still sent.
        String token = SharedPreferencesUtil.getString("access_token", "");
        AuthBody authBody = new AuthBody();
        authBody.setImage(faceUrl);
        authBody.setIdCode(idCode);
        authBody.setName(name);
        authBody.setToken(token);
        authBody.setAuthChannelId("21");
        DataRepository.sRemoteUserDataRepository.authenticate(authBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                // This emitSuccessResult is the only success signal; every other path ends in
                // emitFailResult.
                mCallbackProvider.emitSuccessResult();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                mCallbackProvider.emitFailResult();
            }
        });
    }
}
