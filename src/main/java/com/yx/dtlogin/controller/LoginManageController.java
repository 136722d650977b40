/*
 * Fetches the app configuration and hands it to LoginManageActivity to build its list of login
 * methods. On failure it shows the error text and passes null, so the activity builds its list in
 * both cases and must accept a null response.
 */
package com.yx.dtlogin.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.body.AppConfigBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.AppConfigResp;
import com.yx.dtlogin.LoginManageActivity;

public class LoginManageController extends BaseController {
	public LoginManageController(BaseActivity baseActivity) {
		super(baseActivity);
	}

	public void getLoginList(AppConfigBody body){
		DataRepository.sRemoteBusinessDataRepository.getAppConfig(body, new IRequestCallback<AppConfigResp>() {
			@Override
			public void onFetchSuccess(AppConfigResp appConfigResp) {
				if(mBaseActivity instanceof LoginManageActivity){
					((LoginManageActivity) mBaseActivity).initLoginWaysList(appConfigResp);
				}
			}

			@Override
			public void onFetchFail(ErrorMessage errorMessage) {
				Tools.showToast(errorMessage.getErrorDetail());
				if(mBaseActivity instanceof LoginManageActivity){
					((LoginManageActivity) mBaseActivity).initLoginWaysList(null);
				}
			}
		});
	}

}
