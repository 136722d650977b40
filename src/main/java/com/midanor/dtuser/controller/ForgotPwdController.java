/*
 * Drives the forgot-password flow for a BaseActivity: it checks input locally, shows a progress
 * dialog around the remote calls on sRemoteUserDataRepository, and reports failures as toasts
 * carrying the server's error detail. The three public calls map to the steps of the flow.
 * getForgotCaptcha sends a verification code, and verifyOfFirstStepForget checks it and asks
 * ForgetPwdActivity to move on. resetPwd then submits the new password and sends the user to
 * LoginActivity.
 */
package com.midanor.dtuser.controller;

import android.support.v7.widget.AppCompatButton;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.CountDownTimerUtils;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.VerificationCodeInfo;
import com.midanor.dtdataengine.body.FirstStepRegistration;
import com.midanor.dtdataengine.body.ForgotVerificationCode;
import com.midanor.dtdataengine.body.ResetPwd;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.ForgetPwdActivity;
import com.midanor.dtuser.activity.LoginActivity;

/**
 * 忘记密码业务逻辑类
 */
public class ForgotPwdController extends BaseController {

    public ForgotPwdController(BaseActivity mContext) {
        super(mContext);
    }

    /**
     * Only the mobile number is checked; a bad number gets a toast and false, so no request is
     * sent.
     */
    private boolean isGetForgotCaptcha(ForgotVerificationCode info) {
        if (RegExUtil.isPhoneNumber(info.getMobile())) {
            return true;
        } else {
            Tools.showToast("请输入正确的手机号");
            return false;
        }
    }

    /**
     * 获取忘记密码验证码
     *
     * @param info 忘记密码验证码实体
     * @param btn  发送验证码button
     */
    public void getForgotCaptcha(ForgotVerificationCode info, final AppCompatButton btn) {
        // The dialog is shown only after validation passes, so a rejected number never leaves a
        // dialog open; both callbacks dismiss it.
        if (isGetForgotCaptcha(info)) {
            showDialog();
            DataRepository.sRemoteUserDataRepository.getForgotVerificationCode(info, new IRequestCallback<VerificationCodeInfo>() {
                @Override
                public void onFetchSuccess(VerificationCodeInfo data) {
                    dismissDialog();
                    Tools.showToast("验证码已发送");
                    // The countdown is built and started only in the success callback, so a failed
                    // send never starts it; it receives the button along with 60000 and 1000.
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(btn, 60000, 1000);
                    countDownTimerUtils.start();
                }

                @Override
                public void onFetchFail(ErrorMessage errorMessage) {
                    dismissDialog();
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            });
        }
    }

    /**
     * 忘记密码第一步验证
     */
    public void verifyOfFirstStepForget(final FirstStepRegistration info) {
        // Unlike the other two steps, no local check or progress dialog surrounds this request; on
        // success the same info object, not the server reply, is handed to ForgetPwdActivity for
        // the next screen.
        DataRepository.sRemoteUserDataRepository.verifyOfFirstStepForget(info, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                // The instanceof guard means a host that is not ForgetPwdActivity gets neither
                // navigation nor any message on success.
                if (mBaseActivity instanceof ForgetPwdActivity) {
                    ((ForgetPwdActivity) mBaseActivity).turnToSetForgetPwdActivity(info);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });

    }


    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: empty
     * password, then empty confirmation, then the format of either value, then equality. Because
     * format is checked before equality, a valid password paired with a confirmation that fails
     * isFormatPwd gets the format toast, not the mismatch toast.
     */
    private boolean isResetPwd(ResetPwd info) {
        String passwd = info.getPasswd();
        String passwdConfirm = info.getPasswdConfirm();
        if (Tools.isEmpty(passwd)) {
            Tools.showToast("请输入密码");
            return false;
        } else if (Tools.isEmpty(passwdConfirm)) {
            Tools.showToast("请输入确认密码");
            return false;
        } else {
            if (RegExUtil.isFormatPwd(passwd) && RegExUtil.isFormatPwd(passwdConfirm)) {
                if (passwd.equals(passwdConfirm)) {
                    return true;
                } else {
                    Tools.showToast("两次密码输入不一致");
                    return false;
                }
            } else {
                Tools.showToast("密码长度至少为8位，至少包含1个字母和1个数字");
                return false;
            }
        }
    }

    /**
     * 重置密码
     *
     * @param info 重置密码实体
     */
    public void resetPwd(final ResetPwd info) {
        // Nothing is sent when isResetPwd fails, since it has already shown the reason.
        if (isResetPwd(info)) {
            showDialog();
            DataRepository.sRemoteUserDataRepository.resetPassword(info, new IRequestCallback<CommonInfo>() {
                @Override
                public void onFetchSuccess(CommonInfo data) {
                    dismissDialog();
                    turnToLogin();
                }

                @Override
                public void onFetchFail(ErrorMessage errorMessage) {
                    dismissDialog();
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            });

        }
    }

    /**
     * Runs only after a successful reset; the toast is shown before the switch to LoginActivity.
     */
    private void turnToLogin() {
        Tools.showToast("修改成功，请登录");
        mBaseActivity.turnToActivity(LoginActivity.class);
    }

}
