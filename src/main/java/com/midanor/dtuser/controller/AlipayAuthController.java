/*
 * Runs a real-name authorization through the Alipay SDK in three steps. getAlipayAuthInfo fetches
 * an auth info string from the server using the stored access token. getAuthCode passes that
 * string to AuthTask.authV2 on a new thread and posts the result map to mHandler. The handler then
 * forwards the auth code to alipayAuth, which sends it to the server and opens the next screen on
 * success. destroy clears pending results and the activity reference.
 */
package com.midanor.dtuser.controller;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AlipayAuthInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.AlipayAuth;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.bean.AuthResult;

import java.util.Map;

public class AlipayAuthController extends BaseController {

    /**
     * 支付宝认证
     */
    private static final int SDK_AUTH_FLAG = 2;

    public AlipayAuthController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void getAlipayAuthInfo() {
        final String token = SharedPreferencesUtil.getString("access_token", "");
        Token tokenBody = new Token(token);
        DataRepository.sRemoteUserDataRepository.getAlipayAuthInfo(tokenBody, new IRequestCallback<AlipayAuthInfo>() {
            @Override
            public void onFetchSuccess(AlipayAuthInfo data) {
                // A reply without data ends the flow with no message.
                if (data.getData() != null) {
                    getAuthCode(data.getData());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG:
                    // After destroy() has cleared the activity, a result that arrives late is
                    // discarded.
                    if (mBaseActivity == null) {
                        break;
                    }
                    // Any status and code combination other than the success pair ends the flow
                    // without a toast or a server call.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();

                    // resultStatus 为“9000”且 result_code 为“200”代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        alipayAuth(authResult.getAuthCode());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void getAuthCode(final String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(mBaseActivity);
                // authV2 waits for the SDK's result, which is why it runs on its own thread
                // instead of the caller's.
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    private void alipayAuth(String authCode) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        AlipayAuth alipayAuth = new AlipayAuth();
        alipayAuth.setToken(token);
        alipayAuth.setAuthCode(authCode);
        DataRepository.sRemoteUserDataRepository.alipayAuth(alipayAuth, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                Tools.showToast("实名认证成功");
                // Quick-access sessions go to MainActivity; other sessions go to
                // PersonInfoActivity.
                if (App.sIsQuickAccess) {
                    Routers.open(mBaseActivity, "router://MainActivity");
                } else {
                    Routers.open(mBaseActivity, "router://PersonInfoActivity");
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    public void destroy() {
        if (mHandler != null) {
            // A null token removes every callback and message, dropping a result still queued from
            // the auth thread.
            mHandler.removeCallbacksAndMessages(null);
        }
        mBaseActivity = null;
    }
}
