/*
 * Obtains an Alipay authorization code for real-name verification and forwards it to the
 * controller. Tapping go, when Tools reports Alipay installed, asks the controller for auth info.
 * getAuthCode runs AuthTask.authV2 on a new background thread and posts the result map to
 * mHandler. On the main thread, the handler wraps the map in an AuthResult. Only on the success
 * status and code does it submit the auth code through aliPayNameAuth. onDestroy clears any
 * messages still queued.
 */
package com.midanor.dtuser.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtuser.R;
import com.midanor.dtuser.bean.AuthResult;
import com.midanor.dtuser.controller.AuthIdentityController;

import java.util.Map;

public class AliRealNameAuthActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AliRealNameAuthActivity";
    /**
     * This value is the what tag of auth result messages; any other what reaches the default
     * branch and is ignored.
     */
    private static final int SDK_AUTH_FLAG = 2017;

    private ImageView mIvBack;
    private TextView mTvBack;
    private TextView mTvContent;
    private TextView mTvGo;
    private AuthIdentityController mAuthIdentityController;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_ali_name_auth;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_ali_left);
        mTvBack = (TextView) findViewById(R.id.tv_rightOfLeft);
        mTvContent = (TextView) findViewById(R.id.tv_ali_name_content);
        mTvGo = (TextView) findViewById(R.id.tv_go);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // This screen shares the guide screen's layout but leaves the title view untouched and
        // only fills the content text.
        mTvContent.setText(Html.fromHtml("本过程需要<font color='#FFCA7E'>您本人</font>亲自完成，仅需要1分钟！<br/>" +
                "请准备好<font color='#FFCA7E'>身份证</font>等有效证件。<br/>" +
                "您提交的材料将只会用于实名认证审核。"));
        mAuthIdentityController = new AuthIdentityController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mTvGo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_ali_left || id == R.id.tv_rightOfLeft) {
            finish();
        } else if (id == R.id.tv_go) {
            // 已安装支付宝时获取授权信息
            if (Tools.hasInstalledAlipay()) {
                mAuthIdentityController.getAuthInfo();
            } else {
                Tools.showToast("未安装支付宝");
            }
        }
    }

    /**
     * mAuthCode holds the code from the latest successful authorization and is assigned only
     * inside the handler.
     */
    private String mAuthCode;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Log.d(TAG, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                        // 将authCode提交后台完成实名认证
                        mAuthCode = authResult.getAuthCode();
                        // A success status with an empty auth code is silently dropped rather than
                        // submitted.
                        if (!Tools.isEmpty(mAuthCode)) {
                            mAuthIdentityController.aliPayNameAuth(mAuthCode);
                        }
                    } else {
                        // 其他状态值则为授权失败
                        Log.d(TAG, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 通过支付宝授权获取authCode
     *
     * @param sign 调用获取的authInfo
     */
    public void getAuthCode(final String sign) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(AliRealNameAuthActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(sign, true);

                Message msg = new Message();
                // The result map rides in msg.obj under SDK_AUTH_FLAG, so the handler can pick it
                // out from other messages.
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        // Each call starts a fresh thread; repeated taps can run several authorizations at once.
        authThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so a result already queued is
        // not handled after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
