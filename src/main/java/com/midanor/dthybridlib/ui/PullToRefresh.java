/*
 * Answers the enable, stop and disable pull-to-refresh requests from the web page. None of them
 * reads data or changes any view. Each replies exactly once, before returning, with a failure
 * result carrying the not-supported message.
 */
package com.midanor.dthybridlib.ui;

import android.content.Context;

import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;

public class PullToRefresh {

    private Context context;
    private BridgeWebView webView;

    public PullToRefresh(BridgeWebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    /**
     * 下拉刷新
     *
     * @param data 不需要参数
     * @param callBackFunction 回调暂不支持的失败结果
     */
    public void enable(String data, CallBackFunction callBackFunction) {
        // data is never parsed, so null or malformed input gets the same failure reply.
        callBackFunction.onCallBack(new FailResult("暂不支持").toJson());

    }

    /**
     * 停止下拉刷新
     *
     * @param data  不需要参数
     * @param callBackFunction 回调暂不支持的失败结果
     */
    public void stop(String data, CallBackFunction callBackFunction) {
        callBackFunction.onCallBack(new FailResult("暂不支持").toJson());
    }

    /**
     * 取消下拉刷新
     *
     * @param data 不需要参数
     * @param callBackFunction 回调暂不支持的失败结果
     */
    public void disable(String data, CallBackFunction callBackFunction) {
        callBackFunction.onCallBack(new FailResult("暂不支持").toJson());
    }
}
