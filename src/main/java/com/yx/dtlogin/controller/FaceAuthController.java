/*
 * Passes data between the face-login screens and the remote services. Each request reads the
 * stored "access_token" where needed, runs asynchronously and reports back by calling a public
 * method on the host activity. The host is used only if it is a GongAnBuAuthActivity, so any other
 * BaseActivity host gets no callback. The user-info, SDK-code and authentication results feed
 * GongAnBuAuthActivity in that order: profile and licence first, then the identity check after the
 * liveness capture.
 */
package com.yx.dtlogin.controller;

import android.widget.Toast;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.view.CustomToast;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.bean.SDKCodeInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.yx.dtlogin.face.GongAnBuAuthActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaceAuthController extends BaseController {
	public FaceAuthController(BaseActivity baseActivity) {
		super(baseActivity);
	}


	/**
	 * Sends setUserInfo the profile that drives which input fields are locked. A failed fetch goes
	 * to verifyFail, which opens the failure result screen.
	 */
	public void getUserInfo() {
		String token = SharedPreferencesUtil.getString("access_token", "");
		Token t = new Token(token);
		DataRepository.sRemoteUserDataRepository.getUserInfo(t, new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
			@Override
			public void onFetchSuccess(UserInfo userInfo) {
				if (mBaseActivity instanceof GongAnBuAuthActivity) {
					((GongAnBuAuthActivity) mBaseActivity).setUserInfo(userInfo);
				}
			}

			@Override
			public void onFetchFail(ErrorMessage errorMessage) {
				if (mBaseActivity instanceof GongAnBuAuthActivity) {
					((GongAnBuAuthActivity) mBaseActivity).verifyFail();
				}
			}
		}, ""));
	}

	/**
	 * 统一认证接口
	 */
	public void authIdentity(AuthBody authBody) {
		// The loading dialog opened here is closed on both the success and the failure path before
		// the activity is told the outcome.
		showDialog();
		DataRepository.sRemoteUserDataRepository.authenticate(authBody, new IRequestCallback<CommonInfo>() {
			@Override
			public void onFetchSuccess(CommonInfo commonInfo) {
				dismissDialog();
				if (mBaseActivity instanceof GongAnBuAuthActivity) {
					((GongAnBuAuthActivity) mBaseActivity).verifySuccess();
				}

			}

			@Override
			public void onFetchFail(ErrorMessage errorMessage) {
				dismissDialog();
				// The server's error detail is shown before the failure screen opens, so the user
				// sees the reason.
				Tools.showToast(errorMessage.getErrorDetail());
				if (mBaseActivity instanceof GongAnBuAuthActivity) {
					((GongAnBuAuthActivity) mBaseActivity).verifyFail();
				}
			}
		});
	}


	/**
	 * 添加常用点
	 */
	public void addCommonPoint(String pointCode) {
		String token = SharedPreferencesUtil.getString("access_token", "");
		// The token comes from preferences and is empty if the user never stored one. Neither
		// callback passes the outcome back to the activity.
		DataRepository.sRemoteBusinessDataRepository.addCommonPoint(token, pointCode, new IRequestCallback<PointInfo>() {
			@Override
			public void onFetchSuccess(PointInfo pointInfo) {
			}

			@Override
			public void onFetchFail(ErrorMessage errorMessage) {

			}
		});
	}

	/**
	 * 自定义toast
	 *
	 * @param pointInfo 积分
	 */
	private void showToast(PointInfo pointInfo) {
		// Returns silently when any link in pointInfo → pointData → displayText is missing or the
		// text is empty, so no half-filled toast is shown.
		if (pointInfo == null || pointInfo.getPointData() == null || Tools.isEmpty(pointInfo.getPointData().getDisplayText())) {
			return;
		}
		String toastContent = pointInfo.getPointData().getDisplayText();
		// For example, a point value of 5 gives the second line "积分+5".
		String point = "积分+" + pointInfo.getPointData().getPoint();
		CustomToast.makeText(mBaseActivity, toastContent, point, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 从服务器上获取授权码
	 */
	public void getSDKCode() {
		// This call bypasses DataRepository and uses a plain Retrofit callback. Because of that,
		// HTTP errors with no body arrive in onResponse, not onFailure.
		RetrofitUtil.getSDKCodeService().getSDKCode().enqueue(new Callback<SDKCodeInfo>() {

			@Override
			public void onResponse(Call<SDKCodeInfo> call, Response<SDKCodeInfo> response) {
				final SDKCodeInfo r = response.body();
				// A null body, for example from a non-2xx response, is treated like a network
				// failure and sent to verifyFail. Without a licence code the SDK cannot start.
				if (r != null) {
					dismissDialog();
					if (mBaseActivity instanceof GongAnBuAuthActivity) {
						((GongAnBuAuthActivity) mBaseActivity).getSDKCode(r);
					}
				} else {
					dismissDialog();
					if (mBaseActivity instanceof GongAnBuAuthActivity) {
						((GongAnBuAuthActivity) mBaseActivity).verifyFail();
					}
				}
			}

			@Override
			public void onFailure(Call<SDKCodeInfo> call, Throwable t) {
				dismissDialog();
				if (mBaseActivity instanceof GongAnBuAuthActivity) {
					((GongAnBuAuthActivity) mBaseActivity).verifyFail();
				}
			}
		});
	}


}
