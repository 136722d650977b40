/*
 * Runs the phone-number change flow: fetching an SDK code and the user profile, re-verifying
 * identity, checking the old number, requesting a captcha for the new number and finally binding
 * it. Each method sends one request, through Retrofit directly for the SDK code and through the
 * shared user repository otherwise. Results go back to the hosting activity through a method call
 * after an instanceof check on ChangePhoneActivity, ChangePhoneWithNewPhoneActivity or
 * AuthActivity, and hosts of any other type get no callback. Most failures are shown as toasts of
 * the server's error detail.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtauth.activity.AuthActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SDKCodeInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.body.BindPhoneNumber;
import com.midanor.dtdataengine.body.BindPhoneNumberCaptcha;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.midanor.dtuser.activity.ChangePhoneActivity;
import com.midanor.dtuser.activity.ChangePhoneWithNewPhoneActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePhoneController extends BaseController {

    public ChangePhoneController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Calls the SDK-code service directly instead of the repository. A response whose body is null
     * is ignored, and only a non-null body reaches ChangePhoneActivity.getSDKCode.
     */
    public void getSDKCode() {
        RetrofitUtil.getSDKCodeService().getSDKCode().enqueue(new Callback<SDKCodeInfo>() {
            @Override
            public void onResponse(Call<SDKCodeInfo> call, Response<SDKCodeInfo> response) {

                SDKCodeInfo sdkCodeInfo;

                if ((sdkCodeInfo = response.body()) != null) {
                    dismissDialog();
                    if (mBaseActivity instanceof ChangePhoneActivity) {
                        ((ChangePhoneActivity) mBaseActivity).getSDKCode(sdkCodeInfo);
                    }
                }
            }

            @Override
            public void onFailure(Call<SDKCodeInfo> call, Throwable t) {
                // A request failure dismisses the dialog and calls verifyFail on
                // ChangePhoneActivity, the same signal authIdentity gives when a check is
                // rejected.
                dismissDialog();

                if (mBaseActivity instanceof ChangePhoneActivity) {
                    ((ChangePhoneActivity) mBaseActivity).verifyFail();
                }
            }
        });
    }

    /**
     * Loads the profile with an empty key string and delivers it to whichever of AuthActivity or
     * ChangePhoneActivity hosts this controller; a failed load is ignored.
     */
    public void getUserInfo() {
        Token token = new Token(SharedPreferencesUtil.getString("access_token", ""));
        DataRepository.sRemoteUserDataRepository.getUserInfo(token, new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
            @Override
            public void onFetchSuccess(UserInfo info) {

                if (mBaseActivity instanceof AuthActivity) {
                    ((AuthActivity) mBaseActivity).setUserInfo(info);
                } else if (mBaseActivity instanceof ChangePhoneActivity) {
                    ((ChangePhoneActivity) mBaseActivity).setUserInfo(info);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        }, ""));
    }

    /**
     * Success and failure both dismiss the dialog. Failure also toasts the error detail before
     * calling verifyFail on ChangePhoneActivity.
     */
    public void authIdentity(AuthBody authBody) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.authenticate(authBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                if (mBaseActivity instanceof ChangePhoneActivity) {
                    ((ChangePhoneActivity) mBaseActivity).verifySuccess();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                Tools.showToast(error.getErrorDetail());

                if (mBaseActivity instanceof ChangePhoneActivity) {
                    ((ChangePhoneActivity) mBaseActivity).verifyFail();
                }
            }
        });
    }

    /**
     * Verifies the current number with the token from SharedPreferencesUtil.getToken. Only a
     * failure has a visible effect, a toast of the error detail.
     */
    public void checkOldMobile(String mobile) {
        BindPhoneNumber bindPhoneNumber = new BindPhoneNumber();
        bindPhoneNumber.setOldMobile(mobile);
        bindPhoneNumber.setToken(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteUserDataRepository.checkOldMobile(bindPhoneNumber, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {

                if (mBaseActivity instanceof ChangePhoneActivity) {
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * The activity's countdown starts only once the server accepts the captcha request, so a
     * failed request starts no countdown.
     */
    public void getCaptcha(String mobile) {
        BindPhoneNumberCaptcha bindPhoneNumberCaptcha = new BindPhoneNumberCaptcha(mobile, SharedPreferencesUtil.getToken());
        DataRepository.sRemoteUserDataRepository.getBindPhoneNumberCaptcha(bindPhoneNumberCaptcha, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                if (mBaseActivity instanceof ChangePhoneWithNewPhoneActivity) {
                    ((ChangePhoneWithNewPhoneActivity) mBaseActivity).startCountDown();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Sends the old number, new number and captcha together. Success calls changeSuccess on
     * ChangePhoneWithNewPhoneActivity, failure toasts the error, and both dismiss the dialog.
     */
    public void changePhone(String oldPhoneNumber, String newPhoneNumber, String captcha) {
        showDialog();
        BindPhoneNumber bindPhoneNumber = new BindPhoneNumber();
        bindPhoneNumber.setOldMobile(oldPhoneNumber);
        bindPhoneNumber.setNewMobile(newPhoneNumber);
        bindPhoneNumber.setCaptcha(captcha);
        bindPhoneNumber.setToken(SharedPreferencesUtil.getToken());

        DataRepository.sRemoteUserDataRepository.bindPhoneNumber(bindPhoneNumber, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                if (mBaseActivity instanceof ChangePhoneWithNewPhoneActivity) {
                    ((ChangePhoneWithNewPhoneActivity) mBaseActivity).changeSuccess();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }


}
