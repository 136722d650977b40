/*
 * Loads what the identity-authentication choice screen needs from remote repositories and hands
 * each result back to the hosting activity. Each request that needs the stored access token reads
 * it itself. Results are delivered only when the host is an AuthIdentityActivity, so under any
 * other activity the responses go nowhere. The three requests do not depend on each other and may
 * be issued in any order.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AppConfigBody;
import com.midanor.dtdataengine.body.ChannelV2;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.AppConfigResp;
import com.midanor.dtuser.activity.AuthIdentityActivity;

/**
 * Description : 个人认证方式选择Controller
 */

public class ChooseAuthController extends BaseController {

    public ChooseAuthController(BaseActivity activity) {
        super(activity);
    }

    /**
     * Builds a Token from the saved access token; when none is saved the token is an empty string,
     * not null.
     */
    public void fetchUseInfo() {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        Token token = new Token(accessToken);
        DataRepository.sRemoteUserDataRepository.getUserInfo(token,
                new ParamInfo<>(true, new IRequestCallback<UserInfo>() {
                    @Override
                    public void onFetchSuccess(UserInfo data) {
                        if (mBaseActivity instanceof AuthIdentityActivity) {

                        }
                    }

                    @Override
                    public void onFetchFail(ErrorMessage error) {

                    }
                }, "UserInfo"));
    }

    /**
     * Requests app configuration with status and type both set to "1". On success initAuthInfo
     * receives the response and on failure it receives null, so the activity must accept null.
     */
    public void getAuthWay() {
        AppConfigBody body = new AppConfigBody();
        body.setStatus("1");
        body.setType("1");
        DataRepository.sRemoteBusinessDataRepository.getAppConfig(body, new IRequestCallback<AppConfigResp>() {
            @Override
            public void onFetchSuccess(AppConfigResp response) {
                if (mBaseActivity instanceof AuthIdentityActivity) {
                    ((AuthIdentityActivity) mBaseActivity).initAuthInfo(response);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                if (mBaseActivity instanceof AuthIdentityActivity) {
                    ((AuthIdentityActivity) mBaseActivity).initAuthInfo(null);
                }
            }
        });
    }

    /**
     * Asks for the authentication channels for the stored user type, which falls back to 1 when
     * none is saved. The int is sent as a string, so a saved 2 becomes "2". Success goes to
     * initAuthStatus; failure only shows the server's error text.
     */
    public void getAuthenticationChannel() {

        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        int userType = SharedPreferencesUtil.getInt("user_type", 1);
        ChannelV2 channel = new ChannelV2();
        channel.setToken(accessToken);
        channel.setType("" + userType);
        DataRepository.sRemoteAuthDataRepository.getAuthChannelV2(new IRequestCallback<ChannelInfo>() {
            @Override
            public void onFetchSuccess(ChannelInfo response) {

                if (mBaseActivity instanceof AuthIdentityActivity) {
                    ((AuthIdentityActivity) mBaseActivity).initAuthStatus(response);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        }, channel);
    }

}
