/*
 * Runs the login paths for a BaseActivity: password login for person or legal-person accounts, SMS
 * quick login, and Alipay authorization followed by a third-party login. Each successful reply
 * goes through loginSuccess, which resets local user data when a different phone logs in, saves
 * the new user, starts side requests and finishes the activity with RESULT_OK. Alipay
 * authorization runs on a worker thread and returns its result through mHandler, which passes the
 * auth code back to LoginActivity. After login, fire-and-forget calls award points and send
 * register messages, and getAuthenticationChannel stores each channel's authentication status as
 * boolean preferences through initAuthStatus and dataBeanList.
 */
package com.midanor.dtuser.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.view.CustomToast;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AlipayAuthInfo;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.body.AppConfigBody;
import com.midanor.dtdataengine.body.ChannelV2;
import com.midanor.dtdataengine.body.SendMessage;
import com.midanor.dtdataengine.body.ThirdLogin;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.AppConfigResp;
import com.midanor.dtuser.activity.AliLoginVerifyActivity;
import com.midanor.dtuser.activity.LoginActivity;
import com.midanor.dtuser.bean.AuthResult;
import com.midanor.statistics.DtStatistic;
import com.yx.dtlogin.gesture.widget.ACache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录业务逻辑类
 */
public class LoginController extends BaseController {

    /**
     * Last account type passed to login or alipayQuickLogin; login switches on it right after
     * setting it.
     */
    private int mType;
    /**
     * Tag on the Message posted by the Alipay auth thread; handleMessage acts only on messages
     * carrying this what value.
     */
    private static final int SDK_AUTH_FLAG = 22;
    /**
     * Channel list from the last non-empty authentication reply; initAuthStatus sets it before any
     * isAuthed call, because the lookup loop iterates over it.
     */
    private List<ChannelInfo.DataBean> dataBeanList;

    public LoginController(BaseActivity mContext) {
        super(mContext);
        App.sContext.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * 获取登录界面参数配置
     */
    public void getAppLoginConfig() {
        AppConfigBody body = new AppConfigBody();
        body.setStatus("1");
        body.setType("0");
        // Both callbacks hand control to LoginActivity.initLoginConfig, passing null on failure,
        // so that method has to cope with a missing config.
        DataRepository.sRemoteBusinessDataRepository.getAppConfig(body, new IRequestCallback<AppConfigResp>() {
            @Override
            public void onFetchSuccess(AppConfigResp appConfigInfo) {
                if (mBaseActivity instanceof LoginActivity) {
                    ((LoginActivity) mBaseActivity).initLoginConfig(appConfigInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (mBaseActivity instanceof LoginActivity) {
                    ((LoginActivity) mBaseActivity).initLoginConfig(null);
                }
            }
        });
    }

    /**
     * 登录
     */
    public void login(UserLogin login, int type) {
        // The dialog opens before the type switch, and each request callback below dismisses it.
        showDialog();
        mType = type;
        Log.e("login", "the user type is:" + mType);
        switch (mType) {
            //自然人登录
            case GlobalConstant.PERSON:
                DataRepository.sRemoteUserDataRepository.login(login, new IRequestCallback<LoginInfo>() {
                    @Override
                    public void onFetchSuccess(LoginInfo loginInfo) {
                        dismissDialog();
                        // loginSuccess runs first and already finishes the activity; the calls
                        // after it only fire repository requests.
                        loginSuccess(loginInfo);
                        if (loginInfo == null || loginInfo.getData() == null) {
                            return;
                        }
                        // App.isNewRegister is a global flag; clearing it after the register
                        // message and point means they go out once per registration, and only on
                        // this person-login path.
                        if (App.isNewRegister) {
                            sendMessage(loginInfo.getData().getToken());
                            addCommonPoint(loginInfo.getData().getToken(), "completeRegister");
                            App.isNewRegister = false;
                        }
                        addLoginPoint(loginInfo.getData().getToken());
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        dismissDialog();
                        Tools.showToast(errorMessage.getErrorDetail());
                    }
                });
                break;
            //法人登录
            case GlobalConstant.LEGAL_PERSON:
                // Legal-person login mirrors the person path but has no new-register step.
                DataRepository.sRemoteUserDataRepository.legalPersonLogin(login, new IRequestCallback<LoginInfo>() {
                    @Override
                    public void onFetchSuccess(LoginInfo loginInfo) {
                        dismissDialog();
                        loginSuccess(loginInfo);
                        if (loginInfo == null || loginInfo.getData() == null) {
                            return;
                        }
                        addLoginPoint(loginInfo.getData().getToken());
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        dismissDialog();
                        Tools.showToast(errorMessage.getErrorDetail());
                    }
                });
                break;
            default:
                break;
        }

    }

    private void loginSuccess(LoginInfo loginInfo) {
        // A null reply or null data returns early, leaving the screen open; the caller has already
        // dismissed the dialog.
        if (loginInfo == null || loginInfo.getData() == null) {
            return;
        }
        String phone = SharedPreferencesUtil.getString("phone", "");
        // Local data is wiped only when a phone was stored and it differs from the reply's
        // original phone. An empty stored phone, as on a first login, skips the wipe. A stored
        // phone A and a returned phone B clear both the user preferences and the ACache before the
        // new user is saved.
        if (!Tools.isEmpty(phone) && !phone.equals(loginInfo.getData().getOriginalPhone())) {
            SharedPreferencesUtil.clearUser();
            ACache mCache = ACache.get(App.sContext);
            mCache.clear();
        }
        // Saving comes before getAuthenticationChannel, which reads the user_type preference at
        // call time.
        SharedPreferencesUtil.saveUserInfo(loginInfo);
        getAuthenticationChannel(loginInfo.getData().getToken());
        App.sInstance.setDatabase();
        Tools.showToast("登录成功");
        // Statistics start only when an AdCode preference is stored and non-empty.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString("AdCode", null))) {
            Tools.startDtStatistic(loginInfo);
        }
        putLocationMap();
        // Result and finish come last so every earlier step runs while the activity is still
        // current; callers that go on after this method do so on a finishing activity.
        mBaseActivity.setResult(Activity.RESULT_OK);
        mBaseActivity.finish();
    }


    /**
     * 获取支付宝授权信息
     */
    public void getAlipayAuthInfo() {
        showDialog();
        // The token defaults to an empty string when none is stored, and the request is still
        // sent.
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        Token token = new Token(accessToken);
        DataRepository.sRemoteUserDataRepository.getAlipayAuthInfo(token, new IRequestCallback<AlipayAuthInfo>() {
            @Override
            public void onFetchSuccess(AlipayAuthInfo authInfo) {
                dismissDialog();
                // When the reply has no data the dialog closes and nothing else happens, with no
                // message to the user.
                if (authInfo != null && authInfo.getData() != null) {
                    getAuthCode(authInfo.getData());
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
     * 掉起支付宝客户端获取auth_code
     *
     * @param authInfo 服务器返回鉴权信息
     */
    private void getAuthCode(final String authInfo) {
        // authV2 blocks until the Alipay flow returns, so it runs on a new thread and its result
        // map is posted to mHandler instead of being used here.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(mBaseActivity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                // mHandler was made with the no-argument Handler constructor, so handleMessage
                // runs on the Looper of the thread that built this controller.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用授权接口
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 获取支付宝授权结果回调
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals
                            (authResult
                                    .getResultCode(), "200")) {
                        // The auth code goes to LoginActivity.thirdLogin with channel alipay; any
                        // other outcome skips this block and ends without a message.
                        String authCode = authResult.getAuthCode();
                        if (mBaseActivity instanceof LoginActivity) {
                            ((LoginActivity) mBaseActivity).thirdLogin(authCode, "alipay");
                        }

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 第三方登录
     */
    public void alipayQuickLogin(final ThirdLogin alipayLogin, int type) {
        showDialog();
        mType = type;
        DataRepository.sRemoteUserDataRepository.alipayLogin(alipayLogin, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo info) {
                dismissDialog();
                // Result code 40 sends the user to the real-name binding screen with the open id
                // instead of logging in; any other code is treated as a login.
                if (40 == info.getResultCode()) {
                    //携带openId到验证实名界面
                    turnToVerify(alipayLogin.getChannel(), info);

                } else {
                    loginSuccess(info);
                    if (info.getData() == null) {
                        return;
                    }
                    addLoginPoint(info.getData().getToken());
                    // For the alipay channel the 8 and 19 flags are set directly and the
                    // complateRealPeople point is added, without waiting for the channel query.
                    if ("alipay".equals(alipayLogin.getChannel())) {
                        SharedPreferencesUtil.putBoolean("8", true).apply();
                        SharedPreferencesUtil.putBoolean("19", true).apply();
                        addCommonPoint(info.getData().getToken(), "complateRealPeople");
                    }
                    //判断是否是新注册
                    if (info.getData().isNewRegister()) {
                        sendMessage(info.getData().getToken());
                        addCommonPoint(info.getData().getToken(), "completeRegister");
                    }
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
     * Both callbacks are empty, so the completeRegister message is fire-and-forget and a failure
     * is never shown.
     */
    private void sendMessage(String token) {
        SendMessage msg = new SendMessage(token, "completeRegister");
        DataRepository.sRemoteBusinessDataRepository.sendMessage(msg, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    /**
     * 跳转到绑定实名界面
     *
     * @param channel 登录途径
     * @param info    登录信息
     */
    private void turnToVerify(String channel, LoginInfo info) {
        // If the reply or the open id is missing, no screen opens and the dialog is already gone,
        // so the user stays where they are.
        if (info == null || info.getData() == null) {
            return;
        }
        String openId = info.getData().getOpenId();
        if (openId != null) {
            Bundle bundle = new Bundle();
            bundle.putString("openId", openId);
            // Only the exact channel alipay gets the first label; any other value, null included,
            // gets the second.
            bundle.putString("channel", TextUtils.equals(channel, "alipay") ? "支付宝" : "微信");
            mBaseActivity.turnToActivity(AliLoginVerifyActivity.class, bundle);
        }

    }

    /**
     * 获取登录图形验证码
     *
     * @param phone 手机号
     */
    public void getImageCaptcha(final String phone) {
        DataRepository.sRemoteBusinessDataRepository.getImageCaptcha(new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                // The phone is passed through so showCaptchaDialog receives the number along with
                // the captcha reply.
                if (mBaseActivity instanceof LoginActivity) {
                    ((LoginActivity) mBaseActivity).showCaptchaDialog(info, phone);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 获取登录验证码
     *
     * @param phone 手机号
     */
    public void getLoginCaptcha(String phone) {
        UserLogin info = new UserLogin();
        info.setMobile(phone);
        info.setType(1);
        DataRepository.sRemoteUserDataRepository.getLoginCaptcha(info, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // On success only the activity is told; the reply content is not read.
                if (mBaseActivity instanceof LoginActivity) {
                    ((LoginActivity) mBaseActivity).getCaptchaSuccess();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 快捷登录
     *
     * @param info 登录模型
     */
    public void quickLogin(UserLogin info) {
        // Quick login follows the same success path as password login, with its own dialog text
        // and no new-register step.
        showDialog("正在登录...");
        DataRepository.sRemoteUserDataRepository.quickLogin(info, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo loginInfo) {
                dismissDialog();
                loginSuccess(loginInfo);
                if (loginInfo == null || loginInfo.getData() == null) {
                    return;
                }
                addLoginPoint(loginInfo.getData().getToken());
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }


    /**
     * 添加登录积分
     *
     * @param token 用户token
     */
    private void addLoginPoint(String token) {
        // Errors are dropped and the reply is unused, so awarding the point never affects the
        // login flow.
        DataRepository.sRemoteBusinessDataRepository.addLoginPoint(token, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo pointInfo) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    /**
     * 添加普通积分
     *
     * @param token     用户token
     * @param pointName 积分名
     */
    private void addCommonPoint(String token, String pointName) {
        // Same fire-and-forget pattern as addLoginPoint, with the point named by the caller.
        DataRepository.sRemoteBusinessDataRepository.addCommonPoint(token, pointName, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo pointInfo) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    /**
     * 增加积分成功提示
     *
     * @param pointInfo 积分实体类
     */
    private void showToast(PointInfo pointInfo) {
        // Shows nothing unless the reply has point data with non-empty display text; the right
        // text joins 积分+ with the point, so a point of 5 gives 积分+5.
        if (pointInfo != null && pointInfo.getPointData() != null) {
            if (Tools.isEmpty(pointInfo.getPointData().getDisplayText())) {
                return;
            }
            String tvLeft = pointInfo.getPointData().getDisplayText();
            String tvRight = "积分+" + pointInfo.getPointData().getPoint();
            CustomToast.makeText(mBaseActivity, tvLeft, tvRight, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 登录成功上传用户位置信息
     */
    private void putLocationMap() {
        String latitude = SharedPreferencesUtil.getString("latitude", "");
        String longitude = SharedPreferencesUtil.getString("longitude", "");
        // Missing coordinates are sent as empty strings rather than skipped; the map is sized for
        // its two entries.
        Map<String, String> map = new HashMap<>(2);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        DtStatistic.Companion.customEvent("location_event", map);
    }

    /**
     * 获取用户认证渠道信息
     *
     * @param token 用户token
     */
    private void getAuthenticationChannel(String token) {
        // The type defaults to 1 when no user_type is stored and is sent as a string, so 2 becomes
        // "2".
        int userType = SharedPreferencesUtil.getInt("user_type", 1);
        ChannelV2 channelV2 = new ChannelV2();
        channelV2.setToken(token);
        channelV2.setType(userType + "");
        DataRepository.sRemoteAuthDataRepository.getAuthChannelV2(new IRequestCallback<ChannelInfo>() {
            @Override
            public void onFetchSuccess(ChannelInfo channelInfo) {
                initAuthStatus(channelInfo);
            }

            // On failure the stored authentication flags keep whatever values they had.
            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        }, channelV2);
    }


    /**
     * 初始化是否实名
     *
     * @param data ChannelInfo
     */
    private void initAuthStatus(ChannelInfo data) {
        // A missing or empty list returns before dataBeanList is replaced, so the earlier list and
        // flags stay as they were.
        if (data == null || data.getData() == null || data.getData().size() == 0) {
            return;
        }
        // Flags here are only ever set to true, never cleared. Key 19 is set when any of eight
        // channels is authenticated; channels 1 and 19 feed only that key, while the six others
        // also get their own key. For example, a list where channel 10 has result 1 and channel 8
        // has result 0 sets 19 and 10 and leaves 8 untouched.
        dataBeanList = data.getData();
        //任一渠道认证通过时标记 "19"
        if (isAuthed(1) || isAuthed(19) || isAuthed(0) || isAuthed(10)
                || isAuthed(8) || isAuthed(21)
                || isAuthed(22) || isAuthed(13)) {
            SharedPreferencesUtil.putBoolean("19", true).apply();
        }
        //各渠道认证状态分别保存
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


    private ChannelInfo.DataBean getAuthenticationChannel(int authenticationChannel) {
        // Linear scan that returns the first entry with the given channel, so among duplicate
        // channels the first one decides; returns null when the channel is absent.
        for (ChannelInfo.DataBean dataBean : dataBeanList) {
            if (authenticationChannel == dataBean.getAuthenticationChannel()) {
                return dataBean;
            }
        }
        return null;
    }

    private boolean isAuthed(int authenticationChannel) {
        ChannelInfo.DataBean dataBean = getAuthenticationChannel(authenticationChannel);
        // A channel counts as authenticated only when an entry exists and its result equals 1; any
        // other result, or no entry, counts as not authenticated.
        return dataBean != null && 1 == dataBean.getAuthenticationResult();
    }
}
