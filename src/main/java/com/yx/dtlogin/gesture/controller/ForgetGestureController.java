/*
 * Asks the server for a login captcha and checks the entered captcha for the forgotten-gesture
 * flow, using the remote user repository. Both requests run asynchronously through callbacks. On
 * success, each acts on the hosting activity only when it is a ForgetGestureWithCaptchaActivity.
 * getCaptcha then starts that activity's countdown, and verifyCaptcha moves it on to setting a new
 * gesture. Failures only show the server's error detail as a toast.
 */
package com.yx.dtlogin.gesture.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.ResetPwd;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.yx.dtlogin.gesture.activity.ForgetGestureWithCaptchaActivity;

public class ForgetGestureController extends BaseController {

    public ForgetGestureController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void getCaptcha(String mobile) {
        UserLogin userLogin = new UserLogin();
        userLogin.setMobile(mobile);
        userLogin.setType(1);
        DataRepository.sRemoteUserDataRepository.getLoginCaptcha(userLogin, new IRequestCallback<CommonInfo>() {

            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // With any other host activity the success result is dropped, so no countdown
                // runs.
                if (mBaseActivity instanceof ForgetGestureWithCaptchaActivity) {
                    ((ForgetGestureWithCaptchaActivity) mBaseActivity).startCountDown();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Nothing is changed on failure, so the user can simply request again.
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    public void verifyCaptcha(String mobile, String captcha) {
        ResetPwd resetPwd = new ResetPwd();
        resetPwd.setMobile(mobile);
        resetPwd.setCaptcha(captcha);
        DataRepository.sRemoteUserDataRepository.verifyCaptcha(resetPwd,
                new IRequestCallback<CommonInfo>() {

                    @Override
                    public void onFetchSuccess(CommonInfo commonInfo) {
                        // Moving on to gesture setup depends only on the server accepting this
                        // mobile and captcha pair.
                        if (mBaseActivity instanceof ForgetGestureWithCaptchaActivity) {
                            ((ForgetGestureWithCaptchaActivity) mBaseActivity).turnToSetGestureActivity();
                        }
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        // The user stays on the captcha screen and may retry with another code.
                        Tools.showToast(errorMessage.getErrorDetail());
                    }
                });
    }
}
