/*
 * Reads the stored access token from shared preferences and sends three remote requests through
 * DataRepository: fetch the authentication channel, fetch the user's credential state, and update
 * that state. Results reach the hosting activity only when it is a
 * UserCredentialStateNotifyActivity, through initUserAuthChannel and initUserCredentialState. An
 * update ends with a fresh fetch on both success and failure, so the activity is rebuilt from the
 * server's answer rather than from the value it just sent.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.UserCredentialState;
import com.midanor.dtdataengine.body.ChannelV2;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.UserCredentialStateBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.UserCredentialStateNotifyActivity;

public class UserCredentialStateController extends BaseController {

    public UserCredentialStateController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void getAuthenticationChannel() {
        // A missing token falls back to an empty string and a missing user_type to 1, so the
        // request is still sent; with user_type 2 the channel type becomes the string "2".
        String token = SharedPreferencesUtil.getString("access_token", "");
        int authType = SharedPreferencesUtil.getInt("user_type", 1);

        ChannelV2 channel = new ChannelV2();
        channel.setToken(token);
        channel.setType(authType + "");
        DataRepository.sRemoteAuthDataRepository.getAuthChannelV2(new IRequestCallback<ChannelInfo>() {
            @Override
            public void onFetchSuccess(ChannelInfo response) {
                // The instanceof check lets this controller sit under other activities too; with
                // any other host the response is dropped without notice.
                if (mBaseActivity instanceof UserCredentialStateNotifyActivity) {
                    ((UserCredentialStateNotifyActivity) mBaseActivity).initUserAuthChannel(response);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                Tools.showToast(message.getErrorDetail());
            }
        }, channel);
    }

    public void getUserCredentialState(){
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getUserCredentialState(new Token(token), new IRequestCallback<UserCredentialState>() {
            @Override
            public void onFetchSuccess(UserCredentialState response) {
                if (mBaseActivity instanceof UserCredentialStateNotifyActivity) {
                    ((UserCredentialStateNotifyActivity) mBaseActivity).initUserCredentialState(response);
                }
            }

            // Failures are ignored, so the activity keeps whatever credential state it last
            // showed.
            @Override
            public void onFetchFail(ErrorMessage message) {
            }
        });
    }

    /**
     * type goes into the body's type field and permission into its permission field.
     */
    public void setUserCredentialState(String type, String permission){
        String token = SharedPreferencesUtil.getString("access_token", "");
        UserCredentialStateBody body = new UserCredentialStateBody();
        body.setToken(token);
        body.setType(type);
        body.setPermission(permission);

        DataRepository.sRemoteUserDataRepository.setUserCredentialState(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo response) {
                // The refetch is what refreshes the activity; this callback never reads the
                // CommonInfo response itself.
                getUserCredentialState();
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                Tools.showToast(message.getErrorDetail());
                // After the error toast, refetching puts the server's current state back on
                // screen, so the activity does not keep the value that failed to save.
                getUserCredentialState();
            }
        });
    }
}
