/*
 * Supports the second registration screen, RegisterWithInfoActivity. It loads the card types, the
 * countries and an image code that fill that form, then submits the completed registration. Each
 * loader's success passes its data to a RegisterWithInfoActivity host and does nothing for any
 * other host. Registration success sets the app-wide new-registration flag and routes to the login
 * screen. Failure shows the error and asks the activity for a fresh image code. A separate login
 * path stores the session under the same shared-preference keys as the other login flows, opens
 * the main screen, and then sends a message and awards points with the new token.
 */
package com.midanor.dtuser.controller;

import android.widget.Toast;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.view.CustomToast;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.ImageCodeInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.bean.RegisterCardTypeInfo;
import com.midanor.dtdataengine.bean.RegisterCountryInfo;
import com.midanor.dtdataengine.body.RegisterWithInfoBody;
import com.midanor.dtdataengine.body.SecondStepRegistration;
import com.midanor.dtdataengine.body.SendMessage;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.activity.RegisterWithInfoActivity;

public class SetRegistrationPwdController extends BaseController {

    private SecondStepRegistration secondStepRegistration;

    public SetRegistrationPwdController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Fills the form's card-type choices; the success result is ignored if the host is not the
     * registration form.
     */
    public void getRegisterCardTypeInfo() {
        DataRepository.sRemoteUserDataRepository.getRegisterCardTypeInfo(new IRequestCallback<RegisterCardTypeInfo>() {
            @Override
            public void onFetchSuccess(RegisterCardTypeInfo registerCardTypeInfo) {
                if (mBaseActivity instanceof RegisterWithInfoActivity) {
                    ((RegisterWithInfoActivity) mBaseActivity).initCardTypeInfo(registerCardTypeInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    public void getRegisterCountryInfo() {
        DataRepository.sRemoteUserDataRepository.getRegisterCountryInfo(new IRequestCallback<RegisterCountryInfo>() {
            @Override
            public void onFetchSuccess(RegisterCountryInfo registerCountryInfo) {
                if (mBaseActivity instanceof RegisterWithInfoActivity) {
                    ((RegisterWithInfoActivity) mBaseActivity).initCountryInfo(registerCountryInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    /**
     * Also used again after a failed registration, through the activity's getImageCode, to show a
     * new code.
     */
    public void getImageCodeInfo() {
        DataRepository.sRemoteUserDataRepository.getRegisterImageCodeInfo(new IRequestCallback<ImageCodeInfo>() {
            @Override
            public void onFetchSuccess(ImageCodeInfo imageCodeInfo) {
                if (mBaseActivity instanceof RegisterWithInfoActivity) {
                    ((RegisterWithInfoActivity) mBaseActivity).initImageCodeInfo(imageCodeInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    public void registerWithInfo(RegisterWithInfoBody registerWithInfoBody) {
        // The dialog is dismissed in both callbacks before any toast or navigation.
        showDialog();
        DataRepository.sRemoteUserDataRepository.registerWithInfo(registerWithInfoBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                Tools.showToast("注册成功");
                // The flag is set before the router opens the login screen, which is opened by
                // path rather than by class.
                App.isNewRegister = true;
                Routers.open(mBaseActivity, "router://LoginActivity");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
                // After a rejected registration the user gets a new image code before trying
                // again.
                if (mBaseActivity instanceof RegisterWithInfoActivity) {
                    ((RegisterWithInfoActivity) mBaseActivity).getImageCode();
                }
            }
        });
    }

    private void sendMessage(String token) {
        // The message type is fixed for this flow, and the token comes from the login response.
        SendMessage sendMessage = new SendMessage(token, "completeRegister");
        DataRepository.sRemoteBusinessDataRepository.sendMessage(sendMessage, new IRequestCallback<CommonInfo>() {

            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    private void login(UserLogin login){
        DataRepository.sRemoteUserDataRepository.login(login, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo loginInfo) {
                dismissDialog();
                // A null response closes the dialog but stores nothing, sends no message and
                // awards nothing.
                if (loginInfo == null || loginInfo.getData() == null) return;
                // Every follow-up call receives the token directly from the response, so none
                // depends on the preference write in saveLoginInfo.
                sendMessage(loginInfo.getData().getToken());
                saveLoginInfo(loginInfo);
                addLoginPoint(loginInfo.getData().getToken());
                addCommonPoint(loginInfo.getData().getToken(), "completeRegister");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    private void saveLoginInfo(LoginInfo data) {
        if (data == null || data.getData() == null){
            return;
        }
        // Writes the same six keys as the phone-login flow. user_type is always 1.
        SharedPreferencesUtil.putString("access_token", data.getData().getToken())
                .putString("user_id", data.getData().getUserid())
                .putInt("user_type", 1)
                .putString("phone", data.getData().getOriginalPhone())
                .putString("refresh_token", data.getData().getRefreshToken())
                .putString("auth_level", data.getData().getAuthlevel()).apply();
        App.sInstance.setDatabase();
        Tools.showToast("注册成功");
        // Opens the main screen by router path, then starts statistics with the login data.
        Routers.open(mBaseActivity, "router://MainActivity");
        Tools.startDtStatistic(data);
    }


    private void addLoginPoint(String token) {
        DataRepository.sRemoteBusinessDataRepository.addLoginPoint(token, new IRequestCallback<PointInfo>() {

            @Override
            public void onFetchSuccess(PointInfo pointInfo) {

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    private void addCommonPoint(String token, String type) {
        DataRepository.sRemoteBusinessDataRepository.addCommonPoint(token, type, new IRequestCallback<PointInfo>() {

            @Override
            public void onFetchSuccess(PointInfo pointInfo) {

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    private void showToast(PointInfo pointInfo) {
        // No toast appears unless the response has display text; the label is built as in the
        // other controllers, e.g. point 5 gives "积分+5".
        if (pointInfo == null || pointInfo.getPointData() == null || Tools.isEmpty(pointInfo.getPointData().getDisplayText())) {
            return;
        }
        String message = pointInfo.getPointData().getDisplayText();
        String number = "积分+" + pointInfo.getPointData().getPoint();
        CustomToast.makeText(mBaseActivity, message, number, Toast.LENGTH_SHORT).show();
    }
}
