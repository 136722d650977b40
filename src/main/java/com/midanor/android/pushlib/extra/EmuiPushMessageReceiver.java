/*
 * Bridges PushReceiver callbacks to the same app-local broadcasts the other receivers send.
 * onToken reports any token as a successful RegisterResult. onEvent dismisses a clicked
 * notification and re-sends its payload as a type 2 notification. onPushMsg parses a UTF-8 JSON
 * pass-through payload and sends it as type 0. When parsing fails, the error is printed and
 * nothing is broadcast for that event.
 */
package com.midanor.android.pushlib.extra;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.midanor.android.pushlib.PushConfigManager;
import com.midanor.android.pushlib.bean.CommonPushMessage;
import com.midanor.android.pushlib.bean.ErrorCodes;
import com.midanor.android.pushlib.bean.RegisterResult;
import com.huawei.hms.support.api.push.PushReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为消息推送回调
 */
public class EmuiPushMessageReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.i(PushConfigManager.TAG, "获得 token: " + token);
        Log.i(PushConfigManager.TAG, "belongId : " + extras.getString("belongId"));
        // Only a success path exists here: each delivered token is broadcast as a successful
        // registration with no error text.
        RegisterResult result = new RegisterResult(true, token, ErrorCodes.SUCCESS, null);
        context.sendBroadcast(new Intent("com.midanor.pushlib.REGISTER")
                .addCategory(context.getApplicationInfo().packageName)
                .setPackage(context.getPackageName())
                .putExtra("registerResult", result));
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // Opening a notification and tapping one of its buttons are both treated as a click.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            Log.i(PushConfigManager.TAG, "收到通知栏消息点击事件,notifyId:" + notifyId);
            // Zero is the default when pushNotifyId is absent, so no cancel is attempted then.
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        // From here the code runs for every event type; pushMsg is read as a JSON array whose
        // first object holds title and content.
        String token = extras.getString("deviceToken");
        int type = extras.getInt("receiveType");
        String state = extras.getString("pushState");
        String pushAction = extras.getString("pushMsg");
        Log.d(PushConfigManager.TAG, "Token： " + token + " // receiveType " + type + " // pushState: " + state);
        Log.d(PushConfigManager.TAG, "通知栏点击的内容： " + pushAction);
        try {
            // Only element 0 is used; a missing title or content throws JSONException, which skips
            // the broadcast.
            JSONArray arr = new JSONArray(pushAction);
            JSONObject jsonObject = arr.getJSONObject(0);
            // url falls back to "" when absent, and ext to null when it is absent or not an
            // object.
            CommonPushMessage commonMessage = new CommonPushMessage(jsonObject.getString("title"),
                    jsonObject.getString("content"),
                    jsonObject.optString("url", ""),
                    jsonObject.optJSONObject("ext"));
            context.sendBroadcast(new Intent("com.midanor.pushlib.MESSAGE_RECEIVED")
                    .addCategory(context.getApplicationInfo().packageName)
                    .setPackage(context.getPackageName())
                    .putExtra("messageType", 2)
                    .putExtra("notification", commonMessage));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Example: {"title":"Hi","content":"Body","extras":{"ext":"{\"k\":1}"}} gives ext
            // {"k":1}; a missing ext becomes "", which throws, so nothing is sent.
            String content = new String(msg, "UTF-8");
            JSONObject json = new JSONObject(content);
            Log.i(PushConfigManager.TAG, "收到PUSH透传消息,消息内容为:" + content);
            CommonPushMessage commonMessage = new CommonPushMessage(json.getString("title"),
                    json.getString("content"),
                    json.optString("url", ""),
                    new JSONObject(json.getJSONObject("extras").optString("ext", "")));
            context.sendBroadcast(new Intent("com.midanor.pushlib.MESSAGE_RECEIVED")
                    .addCategory(context.getApplicationInfo().packageName)
                    .setPackage(context.getPackageName())
                    .putExtra("messageType", 0)
                    .putExtra("passthroughMessage", commonMessage));
        } catch (Exception e) {
            // The broad catch covers both an unsupported encoding and any JSON error.
            e.printStackTrace();
        }
        return false;
    }

}
