/*
 * Runs the connect-and-register flow for a third-party account: checking credentials, sending and
 * checking an SMS code, registering or binding the account, and then logging in automatically.
 * Each step calls the remote user repository and passes its result back to the screen that hosts
 * it, checked by instanceof, so the result is dropped under any other activity. Register and bind
 * both end in login, which stores the session, awards points and shows a success dialog that leads
 * to the main screen. The captcha TextView and the countdown timer are kept between calls, so
 * getVerificationCode must run before a timer can start, and onCancel stops the timer when the
 * screen closes.
 */
package com.midanor.dtuser.controller;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.view.CustomToast;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.ConnectedAccountResult;
import com.midanor.dtdataengine.bean.FirstStepRegistrationInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.body.ConnectedAccountInfo;
import com.midanor.dtdataengine.body.FirstStepRegistration;
import com.midanor.dtdataengine.body.SendMessage;
import com.midanor.dtdataengine.body.ThirdAccountBinding;
import com.midanor.dtdataengine.body.ThirdAccountRegister;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.body.VerificationCode;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.activity.ConfirmInformationActivity;
import com.midanor.dtuser.activity.ZwfwRegisterActivity;
import com.midanor.dtuser.dialog.RegisterSuccessDialog;
import com.midanor.dtuser.utils.UserUtil;

/**
 * Description :登录注册Controller
 */

public class ConnectedRegisterController extends BaseController {

    /**
     * Label that shows the resend countdown. It is assigned in getVerificationCode before the
     * request goes out, so the success callback can update it.
     */
    private TextView mTvGetCaptcha;
    /**
     * Current resend timer, kept so onCancel can stop it. Each successful send replaces it with a
     * new timer.
     */
    private CountDownTimer countDownTimer;

    public ConnectedRegisterController(BaseActivity activity) {
        super(activity);
    }

    /**
     * Sends username, password and client id for checking. A progress dialog is shown first and
     * closed on either outcome, and the result goes to ZwfwRegisterActivity.initRegisterResult.
     */
    public void getConnectedResult(String username, String password, String id) {
        showDialog();
        ConnectedAccountInfo connectedAccountInfo = new ConnectedAccountInfo();
        connectedAccountInfo.setUsername(username);
        connectedAccountInfo.setPassword(password);
        connectedAccountInfo.setClientId(id);
        DataRepository.sRemoteUserDataRepository.getConnectedResult(connectedAccountInfo, new IRequestCallback<ConnectedAccountResult>() {
            @Override
            public void onFetchSuccess(ConnectedAccountResult data) {

                dismissDialog();
                if (mBaseActivity instanceof ZwfwRegisterActivity) {
                    ((ZwfwRegisterActivity) mBaseActivity).initRegisterResult(data);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    /**
     * 注册时获取验证码
     *
     * @param phone 手机号
     */
    public void getVerificationCode(@NonNull String phone, TextView textView) {
        // An empty or badly formatted number is rejected locally with a toast, so no request is
        // sent and no timer starts.
        if (Tools.isEmpty(phone) || !RegExUtil.isPhoneNumber(phone)) {
            Tools.showToast("请输入正确的手机号码");
            return;
        }

        mTvGetCaptcha = textView;
        VerificationCode verificationCode = new VerificationCode(phone);
        getVerificationCode(verificationCode);
    }

    private void getVerificationCode(VerificationCode verificationCode) {
        DataRepository.sRemoteUserDataRepository.getRegistrationVerificationCode(verificationCode, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo bean) {
                // The countdown starts only after the server accepts the send, so a failed request
                // leaves the button enabled for another try.
                startCountDownTimer();
                Tools.showToast("验证码已发送");
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                // A failure with no detail text shows nothing.
                if (!Tools.isEmpty(error.getErrorDetail())) {
                    Tools.showToast(error.getErrorDetail());
                }
            }
        });
    }

    private void startCountDownTimer() {
        // Runs for 41 seconds and ticks each second. The label shows whole seconds left by integer
        // division, so 40,998 ms remaining reads as 40. The button stays disabled until onFinish
        // restores the text and enables it again.
        countDownTimer = new CountDownTimer(41000L, 1000L) {

            public void onTick(long millisUntilFinished) {
                mTvGetCaptcha.setEnabled(false);
                mTvGetCaptcha.setText(millisUntilFinished / 1000L + "秒后重试");
            }

            public void onFinish() {
                mTvGetCaptcha.setText("获取验证码");
                mTvGetCaptcha.setEnabled(true);
            }

        };
        countDownTimer.start();
    }


    /**
     * Stops the countdown so it no longer writes to the TextView. The null check makes this a
     * no-op when no code has been sent yet.
     */
    public void onCancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void verifyVerificationCode(@NonNull String mobile, @NonNull String code) {

        // When both fields are empty, one combined prompt is shown. Otherwise the first empty
        // field is named; an empty mobile with code "123" prompts for the phone number. The server
        // is asked only when both fields are filled.
        if (Tools.isEmpty(mobile) && Tools.isEmpty(code)) {
            Tools.showToast("请输入验证码和手机号");
        } else if (Tools.isEmpty(mobile)) {
            Tools.showToast("请输入手机号");
        } else if (Tools.isEmpty(code)) {
            Tools.showToast("请输入验证码");
        } else {
            FirstStepRegistration firstStepRegistration = new FirstStepRegistration(mobile, code);
            verifyVerificationCode(firstStepRegistration);
        }
    }


    private void verifyVerificationCode(FirstStepRegistration firstStepRegistration) {
        DataRepository.sRemoteUserDataRepository.verifyOfFirstStepRegistration(firstStepRegistration, new IRequestCallback<FirstStepRegistrationInfo>() {
            @Override
            public void onFetchSuccess(FirstStepRegistrationInfo firstStepRegistrationInfo) {
                // On success ConfirmInformationActivity moves on to password setup; the returned
                // info is not read.
                if (mBaseActivity instanceof ConfirmInformationActivity) {
                    ((ConfirmInformationActivity) mBaseActivity).turnToSetPwdActivity();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        });
    }


    /**
     * Registers the third-party account with the given label, mobile, SMS code and password pair.
     * The two passwords are passed through as given and are not compared here.
     */
    public void registerByThirdAccount(String label, String mobile, String captcha, String password, String passwordConfirm) {

        ThirdAccountRegister thirdAccountRegister = new ThirdAccountRegister();
        thirdAccountRegister.setLabel(label);
        thirdAccountRegister.setMobile(mobile);
        thirdAccountRegister.setCaptcha(captcha);
        thirdAccountRegister.setPasswd(password);
        thirdAccountRegister.setPasswdConfirm(passwordConfirm);

        DataRepository.sRemoteUserDataRepository.registerByThirdAccount(thirdAccountRegister, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo bean) {

                // After registering, logs straight in with the mobile number as login name and the
                // new password, along with the push device id and this device's UUID.
                dismissDialog();
                UserLogin userLogin = new UserLogin();
                DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(mBaseActivity);
                userLogin.setLoginname(mobile);
                userLogin.setPassword(password);
                userLogin.setAliDeviceId(App.sDeviceId);
                userLogin.setPhoneDeviceId(deviceUuidUtil.getUuid());
                login(userLogin);
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                Tools.showToast(error.getErrorDetail());
            }
        });
    }


    /**
     * Binds an existing account to the third-party label. On success it logs in with the same
     * mobile and password through turnToConnectedSuccess.
     */
    public void bindingThirdAccount(String label, String mobile, String password) {

        ThirdAccountBinding thirdAccountBinding = new ThirdAccountBinding();
        thirdAccountBinding.setLabel(label);
        thirdAccountBinding.setMobile(mobile);
        thirdAccountBinding.setPassword(password);

        DataRepository.sRemoteUserDataRepository.bindingThirdAccount(thirdAccountBinding, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo bean) {
                dismissDialog();
                turnToConnectedSuccess(mobile, password);
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                Tools.showToast(error.getErrorDetail());
            }
        });
    }


    private void login(UserLogin userLogin) {
        DataRepository.sRemoteUserDataRepository.login(userLogin, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo bean) {
                dismissDialog();

                // A missing body or missing data ends the flow with no message and no navigation.
                if (bean == null || bean.getData() == null) {
                    return;
                }

                // The token from this response drives every follow-up: the completion message, the
                // session save, the login and real-name and registration points, then the
                // authentication channel lookup. saveLoginInfo is the step that shows the success
                // dialog.
                String accessToken = bean.getData().getToken();
                sendMessage(accessToken);
                saveLoginInfo(bean);
                addLoginPoint(accessToken);
                addCommonPoint(accessToken, "completeRealName");
                addCommonPoint(accessToken, "completeRegister");
                UserUtil.getAuthenticationChannel(bean.getData().getToken());

            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                Tools.showToast(error.getErrorDetail());
            }
        });
    }


    /**
     * Tells the server about the completeRegister event; the outcome is not acted on in either
     * case.
     */
    private void sendMessage(String accessToken) {
        SendMessage sendMessage = new SendMessage(accessToken, "completeRegister");
        DataRepository.sRemoteBusinessDataRepository.sendMessage(sendMessage, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo bean) {

            }

            @Override
            public void onFetchFail(ErrorMessage error) {

            }
        });
    }

    private void saveLoginInfo(LoginInfo info) {
        if (info == null || info.getData() == null) {
            return;
        }

        // Stores the session with user_type fixed at 1 on this path, whereas
        // ConnectedSuccessController stores the type chosen by its caller.
        SharedPreferencesUtil.putString("access_token", info.getData().getToken())
                .putString("user_id", info.getData().getUserid())
                .putInt("user_type", 1)
                .putString("phone", info.getData().getOriginalPhone())
                .putString("refresh_token", info.getData().getRefreshToken())
                .putString("auth_level", info.getData().getAuthlevel())
                .apply();
        App.sInstance.setDatabase();
        Tools.startDtStatistic(info);
        showAlertDialog();
    }

    private void showAlertDialog() {
        RegisterSuccessDialog dialog = new RegisterSuccessDialog(mBaseActivity);

        // Only the positive button leads on, opening the main screen through the router. Touching
        // outside the dialog does not dismiss it.
        dialog.setDialogPositiveClickListener(new RegisterSuccessDialog.DialogPositiveClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(mBaseActivity, "router://MainActivity");
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Sets the login type to 1 explicitly, then follows the same login path as registration.
     */
    private void turnToConnectedSuccess(String loginName, String password) {

        DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(mBaseActivity);
        UserLogin userLoginInfo = new UserLogin();
        userLoginInfo.setPhoneDeviceId(deviceUuidUtil.getUuid());
        userLoginInfo.setAliDeviceId(App.sDeviceId);
        userLoginInfo.setPassword(password);
        userLoginInfo.setLoginname(loginName);
        userLoginInfo.setType(1);

        login(userLoginInfo);
    }

    /**
     * Records a login point award; neither success nor failure is reported to the user.
     */
    private void addLoginPoint(String accessToken) {
        DataRepository.sRemoteBusinessDataRepository.addLoginPoint(accessToken, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo bean) {

            }

            @Override
            public void onFetchFail(ErrorMessage error) {

            }
        });
    }

    /**
     * Records a point award for typeCode, such as "completeRegister"; the result is not shown.
     */
    private void addCommonPoint(String accessToken, String typeCode) {
        DataRepository.sRemoteBusinessDataRepository.addCommonPoint(accessToken, typeCode, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo bean) {

            }

            @Override
            public void onFetchFail(ErrorMessage error) {

            }
        });
    }

    /**
     * Formats a points toast: display text as content and "积分+" followed by the point value, so a
     * point value of 5 gives "积分+5". Returns without showing anything when point data or display
     * text is missing.
     */
    private void showToast(PointInfo data) {
        if (data == null || data.getPointData() == null || Tools.isEmpty(data.getPointData().getDisplayText())) {
            return;
        }
        String content = data.getPointData().getDisplayText();
        String score = "积分+" + data.getPointData().getPoint();
        CustomToast.makeText(mBaseActivity, content, score, Toast.LENGTH_SHORT).show();
    }
}
