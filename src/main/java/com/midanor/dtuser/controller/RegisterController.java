/*
 * Handles the phone steps of registration and the aliBindLogin login for the hosting activity.
 * getVerificationCode(String) checks the number and hands valid input to a private overload, which
 * requests an SMS code. verifyVerificationCode(String, String) checks for empty fields and sends
 * the first registration step. On success, turnToNext forwards the phone and code to
 * RegisterWithInfoActivity in a Bundle. aliBindLogin wraps the request in a progress dialog, and
 * on success loginSuccess stores the session under shared-preference keys that other controllers
 * read back, such as access_token and user_type. It then reports statistics, finishes the activity
 * with RESULT_OK and awards points.
 */
package com.midanor.dtuser.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.view.CustomToast;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.FirstStepRegistrationInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.body.AliBindLogin;
import com.midanor.dtdataengine.body.FirstStepRegistration;
import com.midanor.dtdataengine.body.Mobile;
import com.midanor.dtdataengine.body.VerificationCode;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.RegisterActivity;
import com.midanor.dtuser.activity.RegisterWithInfoActivity;
import com.midanor.statistics.DtStatistic;

import java.util.HashMap;
import java.util.Map;

public class RegisterController extends BaseController {

    /**
     * Bundle keys written in turnToNext; the receiving activity must read the same keys.
     */
    public static final String MOBILE = "mobile";
    public static final String CAPTCHA = "captcha";

    public RegisterController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void getVerificationCode(@NonNull String phoneNum){
        // The emptiness check runs first, so the phone regex never sees empty input. Invalid input
        // only shows a toast and sends no request.
        if (Tools.isEmpty(phoneNum) || !RegExUtil.isPhoneNumber(phoneNum)) {
            Tools.showToast("请输入正确的手机号码");
        } else {
            getVerificationCode(new VerificationCode(phoneNum));
        }
    }

    public void getAliVerifyCaptcha(String phone){
        // The dialog opened here is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        showDialog();
        Mobile mobile = new Mobile(phone);
        DataRepository.sRemoteUserDataRepository.getAliVerifyCaptcha(mobile, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                updateUI();
                Tools.showToast("验证码已发送");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }

        });
    }

    public void aliBindLogin(AliBindLogin body) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.aliBindLogin(body, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo loginInfo) {
                dismissDialog();
                // loginSuccess repeats the null check itself, so a null response only skips
                // storage. The early return below then also skips both point awards.
                loginSuccess(loginInfo);
                if (loginInfo == null || loginInfo.getData() == null) {
                    return;
                }
                addLoginPoint(loginInfo.getData().getToken());
                // The type string is sent to the points endpoint exactly as written.
                addCommonPoint(loginInfo.getData().getToken(), "complateRealPeople");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    private void loginSuccess(LoginInfo data) {
        // A missing response body leaves the stored session untouched and keeps the activity open.
        if (data == null || data.getData() == null){
            return;
        }
        // All six session fields are put in one chain and written by the final apply(). user_type
        // is always stored as 1 on this path.
        SharedPreferencesUtil.putString("access_token", data.getData().getToken())
                .putString("user_id", data.getData().getUserid())
                .putInt("user_type", 1)
                .putString("phone", data.getData().getOriginalPhone())
                .putString("refresh_token", data.getData().getRefreshToken())
                .putString("auth_level", data.getData().getAuthlevel()).apply();
        App.sInstance.setDatabase();
        Tools.showToast("登录成功");
        Tools.startDtStatistic(data);
        putLocationMap();
        // The result is set before finish() so the starting activity receives RESULT_OK when this
        // screen closes.
        mBaseActivity.setResult(Activity.RESULT_OK);
        mBaseActivity.finish();
    }

    private void getVerificationCode(VerificationCode verificationCode) {
        DataRepository.sRemoteUserDataRepository.getRegistrationVerificationCode(verificationCode, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                Tools.showToast("验证码已发送");
                updateUI();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Empty error details are suppressed, so no blank toast appears.
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }

        });
    }

    /**
     * Only a RegisterActivity host is refreshed. Other hosts get only the "code sent" toast.
     */
    private void updateUI() {
        if (mBaseActivity instanceof RegisterActivity) {
            ((RegisterActivity) mBaseActivity).updateUI();
        }
    }

    public void verifyVerificationCode(@NonNull String phoneNumber,@NonNull String verificationCode){
        // Both fields are checked together before each one alone. For example, phone "" with code
        // "1234" fails the first test and the third, so the second branch asks for the phone
        // number only.
        if (Tools.isEmpty(phoneNumber) && Tools.isEmpty(verificationCode)) {
            Tools.showToast("请输入验证码和手机号");
        } else if (Tools.isEmpty(phoneNumber)) {
            Tools.showToast("请输入手机号");
        } else if (Tools.isEmpty(verificationCode)) {
            Tools.showToast("请输入验证码");
        } else {
            FirstStepRegistration firstStepRegistration = new FirstStepRegistration(phoneNumber, verificationCode);
            verifyVerificationCode(firstStepRegistration);
        }
    }

    /**
     * The response body is not read. On success, the same FirstStepRegistration that was sent is
     * reused to fill the next screen's Bundle.
     */
    private void verifyVerificationCode(FirstStepRegistration firstStepRegistration) {
        DataRepository.sRemoteUserDataRepository.verifyOfFirstStepRegistration(firstStepRegistration, new IRequestCallback<FirstStepRegistrationInfo>() {
            @Override
            public void onFetchSuccess(FirstStepRegistrationInfo firstStepRegistrationInfo) {
                turnToNext(firstStepRegistration);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    private void turnToNext(FirstStepRegistration firstStepRegistration) {
        Bundle bundle = new Bundle();
        bundle.putString(MOBILE, firstStepRegistration.getMobile());
        bundle.putString(CAPTCHA, firstStepRegistration.getCaptcha());
        // Passes the already-verified phone and code forward so the next registration step can
        // send them again.
        mBaseActivity.turnToNextActivity(RegisterWithInfoActivity.class, bundle);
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
        // No toast is shown unless the response carries display text.
        if (pointInfo == null || pointInfo.getPointData() == null || Tools.isEmpty(pointInfo.getPointData().getDisplayText())) {
            return;
        }
        String message = pointInfo.getPointData().getDisplayText();
        // The points label joins the fixed prefix and the value, so a value of 5 becomes "积分+5".
        String number = "积分+" + pointInfo.getPointData().getPoint();
        CustomToast.makeText(mBaseActivity, message, number, Toast.LENGTH_SHORT).show();
    }

    private void putLocationMap() {
        String latitude = SharedPreferencesUtil.getString("latitude", "");
        String longitude = SharedPreferencesUtil.getString("longitude", "");
        // Capacity 2 matches the two entries. Coordinates that were never stored are sent as empty
        // strings.
        Map<String, String> map = new HashMap<>(2);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        DtStatistic.Companion.customEvent("location_event", map);
    }
}
