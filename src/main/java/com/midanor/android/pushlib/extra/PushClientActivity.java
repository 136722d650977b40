/*
 * Base activity that builds and connects a HuaweiApiClient with the push API in onCreate and, once
 * connected, requests a push token asynchronously. Subclasses inherit this lifecycle: connect in
 * onCreate, request the token in onConnected, disconnect in onDestroy. The token callback only
 * logs its result.
 */
package com.midanor.android.pushlib.extra;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.midanor.android.pushlib.PushConfigManager;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

/**
 * 连接 HuaweiApiClient，用来获取push Token
 */
public abstract class PushClientActivity extends AppCompatActivity implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {

    /**
     * Created in onCreate, so getTokenAsyn must not be called before onCreate has run.
     */
    private HuaweiApiClient mConnect;
    private final String TAG = PushConfigManager.TAG;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConnect = new HuaweiApiClient.Builder(this)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mConnect.connect();
    }

    public void getTokenAsyn() {
        // When the client is not connected, this starts a connection and returns; onConnected
        // later calls this method again to make the request.
        if (!mConnect.isConnected()){
            Log.i(TAG, "获取token失败，原因：HuaweiApiClient未连接");
            mConnect.connect();
            return ;
        }
        Log.i(TAG, "异步接口获取push token");
        HuaweiPush.HuaweiPushApi.getToken(mConnect).setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult result) {
                // Logs the token value from the result.
                Log.i(TAG, "获得token结果是否成功: " + result.getTokenRes().getToken());
            }
        });

    }

    @Override
    public void onConnected() {
        getTokenAsyn();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "HuaweiApiClient 连接断开");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Failures are only logged; no retry is scheduled here.
        int errorCode = connectionResult.getErrorCode();
        Log.i(TAG, "HuaweiApiClient连接失败，错误码：" + errorCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects after super.onDestroy, so the client lives exactly as long as the activity.
        mConnect.disconnect();
    }

}
