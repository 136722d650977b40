/*
 * Serves the theme settings screen. getThemeList loads the available themes into a
 * ThemeSettingActivity host, passing null on failure. judgeTheme asks the server to accept a
 * chosen theme before applying it: applying stores the value under both theme_color and theme_id,
 * calls finishAllActivity, and opens MainActivity through the router so that screens are built
 * again.
 */
package com.midanor.lngagovernment.controller;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.AppThemeResp;
import com.midanor.dtrouter.Routers;
import com.midanor.lngagovernment.activity.ThemeSettingActivity;

public class ThemeController extends BaseController {
    public ThemeController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void getThemeList() {
        DataRepository.sRemoteAnnouncementDataRepository.selectTheme(new IRequestCallback<AppThemeResp>() {
            @Override
            public void onFetchSuccess(AppThemeResp bean) {
                if (mBaseActivity instanceof ThemeSettingActivity) {
                    ((ThemeSettingActivity) mBaseActivity).initData(bean);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (mBaseActivity instanceof ThemeSettingActivity) {
                    ((ThemeSettingActivity) mBaseActivity).initData(null);
                }
            }
        });
    }

    public void judgeTheme(final String appTheme) {
        DataRepository.sRemoteAnnouncementDataRepository.judgeTheme(appTheme, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo bean) {
                // The host check guards the whole apply step, so a success reported to any other
                // activity stores nothing and does not restart.
                if (mBaseActivity instanceof ThemeSettingActivity) {
                    SharedPreferencesUtil.putString("theme_color", appTheme).apply();
                    SharedPreferencesUtil.putString("theme_id", appTheme).apply();
                    App.sInstance.finishAllActivity();
                    Routers.open(mBaseActivity,"router://MainActivity");
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // On failure, nothing is stored and the current theme stays.
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }
}
