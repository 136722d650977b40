/*
 * Gathers the two inputs of the system settings screen in sequence. getUserInfo fetches the user
 * with the stored token and, whether that succeeds or fails, chains into getAppConfig.
 * getAppConfig fetches the theme-change configuration and calls initSettingContent on a
 * SystemSettingActivity host. Either value arrives as null when its request fails, so the activity
 * must cope with a missing user, a missing config, or both.
 */
package com.midanor.lngagovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AppConfigBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.AppConfigResp;
import com.midanor.lngagovernment.activity.SystemSettingActivity;

public class SystemSettingController extends BaseController {
    public SystemSettingController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void getUserInfo() {
        Token param = new Token(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteUserDataRepository.getUserInfo(param, new ParamInfo<>(true, new IRequestCallback<UserInfo>() {
            @Override
            public void onFetchSuccess(UserInfo bean) {
                getAppConfig(bean);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // A failure still continues to the config request, so the screen is built without
                // user data rather than not at all.
                getAppConfig(null);
            }
        }, "SystemSettingUserInfo"));
    }

    public void getAppConfig(UserInfo userInfo) {
        AppConfigBody body = new AppConfigBody();
        // These fixed filter values select the config entry with code THEM_CHANGE; type and status
        // are sent as strings.
        body.setType("3");
        body.setCode("THEM_CHANGE");
        body.setStatus("1");
        DataRepository.sRemoteBusinessDataRepository.getAppConfig(body, new IRequestCallback<AppConfigResp>() {
            @Override
            public void onFetchSuccess(AppConfigResp bean) {
                if (mBaseActivity instanceof SystemSettingActivity) {
                    ((SystemSettingActivity)mBaseActivity).initSettingContent(userInfo,bean);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (mBaseActivity instanceof SystemSettingActivity) {
                    ((SystemSettingActivity)mBaseActivity).initSettingContent(userInfo,null);
                }
            }
        });
    }
}
