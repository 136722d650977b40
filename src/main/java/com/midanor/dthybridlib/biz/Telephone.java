/*
 * Two handlers read contact details from a JSON string and start a system activity through the
 * stored context. call opens the dialer on a tel: URI, and sms opens a messaging app on an sms:
 * URI with the message text attached. The callback gets a failure reply only when parsing or
 * starting the activity throws; a started activity produces no reply.
 */
package com.midanor.dthybridlib.biz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

import org.json.JSONObject;

/**
 * Description:拨打电话，发送短信
 */
public class Telephone {
    private BridgeWebView webView;
    private Context context;

    public Telephone(BridgeWebView bridgeWebView, Context context) {
        webView = bridgeWebView;
        this.context = context;
    }

    /**
     * 拨打电话
     */
    public void call(String data, CallBackFunction callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Required; a missing key throws and is reported as a failure.
            String phoneNumber = jsonObject.getString("phoneNumber"); //电话号码

            Uri myUri = Uri.parse("tel:" + phoneNumber);
            // ACTION_DIAL only fills the number into the dialer and places no call, so no call
            // permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, myUri);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            ResultCallBack resultCallBack = new ResultCallBack();
            callback.onCallBack(resultCallBack.onFailResult("失败"));
        }
    }

    /**
     * 发送短信
     */
    public void sms(String data, CallBackFunction callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String phoneNumber = jsonObject.getString("phoneNumber");//电话号码,required
            // Both keys are required; if either is missing, the failure reply is sent.
            String text = jsonObject.getString("text");//短信内容,required

            Uri uri = Uri.parse("sms:" + phoneNumber);//设置短信地址
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // "sms_body" is the extra that messaging apps read as pre-filled message text.
            intent.putExtra("sms_body", text);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            ResultCallBack resultCallBack = new ResultCallBack();
            callback.onCallBack(resultCallBack.onFailResult("失败"));
        }
    }
}
