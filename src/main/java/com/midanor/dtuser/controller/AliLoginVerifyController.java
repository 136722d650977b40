/*
 * Drives a login that uses a mobile verification code. getAliVerifyCaptcha requests a code and,
 * once it is sent, starts a countdown on the given button. aliBindLogin submits the login and, on
 * success, stores the session through SharedPreferencesUtil, closes the activity with RESULT_OK
 * and fires follow-up requests. Of those follow-ups, only the authentication channel query uses
 * its reply, turning it into boolean flags keyed by channel id. Both public requests show the base
 * dialog first and dismiss it in each callback, and a failure shows the error detail as a toast.
 */
package com.midanor.dtuser.controller;

import android.app.Activity;
import android.support.v7.widget.AppCompatButton;
import android.widget.Toast;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.CountDownTimerUtils;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.view.CustomToast;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.body.AliBindLogin;
import com.midanor.dtdataengine.body.ChannelV2;
import com.midanor.dtdataengine.body.Mobile;
import com.midanor.dtdataengine.body.SendMessage;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.statistics.DtStatistic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliLoginVerifyController extends BaseController {
    private AppCompatButton mBtn;
    /**
     * Filled by initAuthStatus from the latest channel reply and searched by
     * getAuthenticationChannel(int). It must be set before isAuthed is called.
     */
    private List<ChannelInfo.DataBean> dataBeanList;

    public AliLoginVerifyController(BaseActivity activity) {
        super(activity);
    }

    public void getAliVerifyCaptcha(String mobile, AppCompatButton btn) {
        showDialog();
        // The button is kept so that updateStatus can start its countdown once the server confirms
        // the code was sent.
        mBtn = btn;
        Mobile mobileBody = new Mobile(mobile);
        DataRepository.sRemoteUserDataRepository.getAliVerifyCaptcha(mobileBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                dismissDialog();
                updateStatus(data);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    public void aliBindLogin(AliBindLogin aliBindLogin, String channel) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.aliBindLogin(aliBindLogin, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo loginInfo) {
                dismissDialog();
                // loginSuccess runs first, so the token is saved and the activity finishes. It
                // returns early on a null reply or null data, and the next line stops the
                // follow-ups in the same case.
                loginSuccess(loginInfo);
                if (loginInfo == null || loginInfo.getData() == null) return;
                addLoginPoint(loginInfo.getData().getToken());
                // A login through the channel named "支付宝" sets flags "8" and "19" directly,
                // without waiting for the channel query, and also adds the real-people point.
                if ("支付宝".equals(channel)) {
                    SharedPreferencesUtil.putBoolean("8", true).apply();
                    SharedPreferencesUtil.putBoolean("19", true).apply();
                    addCommonPoint(loginInfo.getData().getToken(), "complateRealPeople");
                }
                //判断是否是新注册用户，如果是 要登录成功调消息服务和积分服务给新用户推送消息
                if (loginInfo.getData().isNewRegister()) {
                    sendMessage(loginInfo.getData().getToken());
                    addCommonPoint(loginInfo.getData().getToken(), "completeRegister");
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Both callbacks are empty, so a failed message is dropped without any notice.
     */
    private void sendMessage(String token) {
        DataRepository.sRemoteBusinessDataRepository.sendMessage(new SendMessage(token, "completeRegister"), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    private void updateStatus(CommonInfo commonInfo) {
        // The CommonInfo reply is not inspected; any success callback counts as sent.
        Tools.showToast("验证码已发送");
        if (mBtn != null) {
            // A new timer is made on each successful request and bound to the button from the
            // latest getAliVerifyCaptcha call. A null button skips the countdown but still shows
            // the toast.
            CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mBtn, 60000, 1000);
            mCountDownTimerUtils.setFinishedTextColor("#1e91fc");
            mCountDownTimerUtils.start();
        }
    }

    private void loginSuccess(LoginInfo loginInfo) {
        if (loginInfo == null || loginInfo.getData() == null) return;
        // user_type is always written as 1 here, and access_token is the key other controllers
        // read, such as AlipayAuthController.
        SharedPreferencesUtil
                .putString("access_token", loginInfo.getData().getToken())
                .putString("user_id", loginInfo.getData().getUserid())
                .putInt("user_type", 1)
                .putString("phone", loginInfo.getData().getOriginalPhone())
                .putString("refresh_token", loginInfo.getData().getRefreshToken())
                .putString("auth_level", loginInfo.getData().getAuthlevel())
                .apply();
        // The channel query is asynchronous, so its flags may be written after finish() below has
        // closed the screen.
        getAuthenticationChannel(loginInfo.getData().getToken());
        App.sInstance.setDatabase();

        Tools.showToast("登录成功");
        Tools.startDtStatistic(loginInfo);
        putLocationMap();
        // RESULT_OK tells the calling activity that the login succeeded. The screen closes before
        // the point and message requests started by the caller's callback complete.
        mBaseActivity.setResult(Activity.RESULT_OK);
        mBaseActivity.finish();
    }

    private void addLoginPoint(String userToken) {
        // The reply is ignored either way, so a failed point request has no visible effect.
        DataRepository.sRemoteBusinessDataRepository.addLoginPoint(userToken, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo data) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    private void addCommonPoint(String mAccessToken, String pointType) {
        // The pointType string selects the kind of point, for example "completeRegister" for a new
        // user. Replies are ignored.
        DataRepository.sRemoteBusinessDataRepository.addCommonPoint(mAccessToken, pointType, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo data) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    private void showToast(PointInfo pointinfo) {
        if (pointinfo == null || pointinfo.getPointData() == null || Tools.isEmpty(pointinfo.getPointData().getDisplayText())) {
            return;
        }
        String message = pointinfo.getPointData().getDisplayText();
        String pointMessage = "积分+" + pointinfo.getPointData().getPoint();
        CustomToast.makeText(mBaseActivity, message, pointMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * 统计用户的定位信息
     */
    private void putLocationMap() {
        String latitude = SharedPreferencesUtil.getString("latitude", "");
        String longitude = SharedPreferencesUtil.getString("longitude", "");
        // Capacity 2 fits the two entries. Coordinates that were never stored are sent as empty
        // strings.
        Map<String, String> locationInfo = new HashMap<>(2);
        locationInfo.put("longitude", longitude);
        locationInfo.put("latitude", latitude);
        DtStatistic.Companion.customEvent("location_event", locationInfo);
    }

    /**
     * 获取用户认证信息
     */
    private void getAuthenticationChannel(final String token) {
        // Reads the stored user type, defaulting to 1, and sends it as a string, so 1 becomes "1".
        int userType = SharedPreferencesUtil.getInt("user_type", 1);
        ChannelV2 channel = new ChannelV2();
        channel.setToken(token);
        channel.setType(userType + "");
        DataRepository.sRemoteAuthDataRepository.getAuthChannelV2(new IRequestCallback<ChannelInfo>() {
            @Override
            public void onFetchSuccess(ChannelInfo data) {
                initAuthStatus(data);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        }, channel);
    }

    private void initAuthStatus(ChannelInfo data) {
        // A null or empty reply leaves every stored flag as it was. This method only ever sets
        // flags to true and never clears them.
        if (data == null || data.getData() == null || data.getData().size() == 0) {
            return;
        }
        dataBeanList = data.getData();
        // Flag "19" is set when any one of the eight listed channels is authed. For example, a
        // reply where only channel 22 has result 1 sets both "19" and "22".
        if (isAuthed(1) || isAuthed(19)
                || isAuthed(0) || isAuthed(10)
                || isAuthed(8) || isAuthed(21)
                || isAuthed(22) || isAuthed(13)) {
            SharedPreferencesUtil.putBoolean("19", true).apply();
        }
        if (isAuthed(0)) {
            SharedPreferencesUtil.putBoolean("0", true).apply();
        }
        if (isAuthed(10)) {
            SharedPreferencesUtil.putBoolean("10", true).apply();
        }
        if (isAuthed(13)) {
            SharedPreferencesUtil.putBoolean("13", true).apply();
        }
        if (isAuthed(8)) {
            SharedPreferencesUtil.putBoolean("8", true).apply();
        }
        if (isAuthed(21)) {
            SharedPreferencesUtil.putBoolean("21", true).apply();
        }
        if (isAuthed(22)) {
            SharedPreferencesUtil.putBoolean("22", true).apply();
        }
    }

    private ChannelInfo.DataBean getAuthenticationChannel(int channelId) {
        // A linear search that returns the first entry whose channel id matches, or null when none
        // does. It overloads the token version by parameter type.
        for (ChannelInfo.DataBean d : dataBeanList) {
            if (channelId == d.getAuthenticationChannel()) {
                return d;
            }

        }
        return null;
    }

    private boolean isAuthed(int i) {
        ChannelInfo.DataBean d = getAuthenticationChannel(i);
        // A channel counts as authed only when it is present and its result is exactly 1. Any
        // other value, or a missing entry, gives false.
        return d != null && d.getAuthenticationResult() == 1;
    }
}
