/*
 * Drives real-name verification screens: each public method sends one request through the shared
 * DataRepository singletons or a Retrofit service, mostly with the access token read from
 * SharedPreferences, and passes the outcome back to the hosting activity after checking whether it
 * is an AuthActivity or a GongAnBuAuthActivity. Request methods use the loading dialog inherited
 * from BaseController, showing it before the call and dismissing it in the callbacks. AuthActivity
 * is driven by applyAuth and authWithImage, and GongAnBuAuthActivity by getSDKCode and
 * authIdentity. A successful authIdentity also awards points through addCommonPoint and opens the
 * AuthIdentityActivity route.
 */
package com.midanor.dtauth.controller;

import android.widget.Toast;

import com.midanor.dtauth.activity.AuthActivity;
import com.midanor.dtauth.activity.GongAnBuAuthActivity;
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
import com.midanor.dtdataengine.body.AuthApply;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.body.AuthWithImage;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.midanor.dtrouter.Routers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 实名认证controller
 */
public class AuthController extends BaseController {
    /**
     * Constructing the controller also starts BaseController's user-info fetch when a user is
     * logged in.
     */
    public AuthController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Unlike BaseController.fetchUserInfo, this skips the login check and stores nothing; the
        // result only goes to the activity.
        Token token = new Token(SharedPreferencesUtil.getString("access_token", ""));
        DataRepository.sRemoteUserDataRepository.getUserInfo(token, new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
            @Override
            public void onFetchSuccess(UserInfo info) {
                // Only the two known activity types receive the info; any other host ignores it.
                if (mBaseActivity instanceof AuthActivity) {
                    ((AuthActivity) mBaseActivity).setUserInfo(info);
                } else if (mBaseActivity instanceof GongAnBuAuthActivity) {
                    ((GongAnBuAuthActivity) mBaseActivity).setUserInfo(info);
                }
            }

            // Failures are dropped without a message, so the activity keeps whatever user info it
            // already has.
            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        }, ""));
    }

    /**
     * 申请实名认证
     */
    public void applyAuth(String name, String idCard) {
        // The dialog is shown before the request and dismissed in both callbacks.
        showDialog();
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        // The name and ID number travel in the AuthApply body; on success the CommonInfo payload
        // is not read, and AuthActivity is only told to go on to its next step.
        DataRepository.sRemoteAuthDataRepository.policeSrInit(new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo multiActionInfo) {
                dismissDialog();
                if (mBaseActivity instanceof AuthActivity) {
                    ((AuthActivity) mBaseActivity).applyAuth();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                // On failure the server's error detail is shown as a toast and the activity is not
                // notified.
                Tools.showToast(errorMessage.getErrorDetail());
            }
        }, new AuthApply(accessToken, name, idCard));
    }

    /**
     * 提交照片进行实名认证
     */
    public void authWithImage(AuthWithImage authWithImage) {
        showDialog();
        // AuthActivity gets the response through authSuccess or the error through authFail.
        DataRepository.sRemoteAuthDataRepository.policeSrAuth(new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                if (mBaseActivity instanceof AuthActivity) {
                    ((AuthActivity) mBaseActivity).authSuccess(info);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (mBaseActivity instanceof AuthActivity) {
                    ((AuthActivity) mBaseActivity).authFail(errorMessage);
                }
            }
        }, authWithImage);
    }

    /**
     * 实名认证
     */
    public void authIdentity(AuthBody authBody) {
        showDialog();
        // This goes through the user repository rather than the auth repository used by applyAuth
        // and authWithImage.
        DataRepository.sRemoteUserDataRepository.authenticate(authBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                Tools.showToast("认证成功");
                // Points are awarded before the activity is notified; the award runs on its own
                // and its result does not affect this flow.
                addCommonPoint("complateRealPeople");
                if (mBaseActivity instanceof GongAnBuAuthActivity) {
                    ((GongAnBuAuthActivity) mBaseActivity).verifySuccess();
                }
                // The route opens for any host type, not only GongAnBuAuthActivity.
                Routers.open(mBaseActivity, "router://AuthIdentityActivity");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
                // A failure shows the error toast for every host, but only GongAnBuAuthActivity is
                // told through verifyFail.
                if (mBaseActivity instanceof GongAnBuAuthActivity) {
                    ((GongAnBuAuthActivity) mBaseActivity).verifyFail();
                }
            }
        });
    }

    /**
     * 添加通用积分
     */
    public void addCommonPoint(String pointKey) {

        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        // Both callbacks are empty, so neither success nor failure of the award is shown to the
        // user.
        DataRepository.sRemoteBusinessDataRepository.addCommonPoint(accessToken, pointKey, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo pointInfo) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    /**
     * Returns early when the response, its point data or its display text is missing or empty.
     * Otherwise, for a point value of 5 the second line reads "积分+5".
     */
    private void showToast(PointInfo pointInfo) {
        if (pointInfo == null || pointInfo.getPointData() == null || Tools.isEmpty(pointInfo.getPointData().getDisplayText())) {
            return;
        }
        String message = pointInfo.getPointData().getDisplayText();
        String point = "积分+" + pointInfo.getPointData().getPoint();
        CustomToast.makeText(mBaseActivity, message, point, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取接口授权码
     */
    public void getSDKCode() {
        // Calls the Retrofit service directly, without DataRepository or an access token.
        RetrofitUtil.getSDKCodeService()
                .getSDKCode()
                .enqueue(new Callback<SDKCodeInfo>() {
                    @Override
                    public void onResponse(Call<SDKCodeInfo> call, Response<SDKCodeInfo> response) {
                        // Retrofit gives a null body for non-2xx responses, so only a response
                        // with a body is passed on, as SDKCodeInfo, to GongAnBuAuthActivity.
                        if (response.body() != null) {
                            dismissDialog();
                            if (mBaseActivity instanceof GongAnBuAuthActivity) {
                                ((GongAnBuAuthActivity) mBaseActivity).getSDKCode(response.body());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SDKCodeInfo> call, Throwable t) {
                        // A network failure or exception is reported to GongAnBuAuthActivity as a
                        // failed verification.
                        dismissDialog();
                        if (mBaseActivity instanceof GongAnBuAuthActivity) {
                            ((GongAnBuAuthActivity) mBaseActivity).verifyFail();
                        }
                    }
                });
    }
}
