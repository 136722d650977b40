/*
 * Adapts MzPushMessageReceiver callbacks to the app-local broadcasts used by the other receivers.
 * Only onRegisterStatus, onNotificationArrived and onNotificationClicked broadcast: a
 * RegisterResult under REGISTER, and CommonPushMessage objects of type 1 and 2 under
 * MESSAGE_RECEIVED. Notification extras arrive as the third string, a JSON object whose "url" and
 * "ext" entries fill the message. The remaining callbacks either log or are empty.
 */
package com.midanor.android.pushlib.extra;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.midanor.android.pushlib.PushConfigManager;
import com.midanor.android.pushlib.bean.CommonPushMessage;
import com.midanor.android.pushlib.bean.ErrorCodes;
import com.midanor.android.pushlib.bean.RegisterResult;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class FlymePushMessageReceiver extends MzPushMessageReceiver {
    /**
     * Push id from the most recent register status; it is assigned only in onRegisterStatus.
     */
    private String mPushId;

    /**
     * Registration is broadcast only from onRegisterStatus; this callback does nothing.
     */
    @Override
    public void onRegister(Context context, String s) {

    }

    @Override
    public void onUnRegister(Context context, boolean b) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        Log.d(PushConfigManager.TAG, "推送状态： " + pushSwitchStatus.toString());
    }

    /**
     * Broadcast as a success carrying getPushId() when the status code is SUCCESS_CODE, else as a
     * failure.
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // Stored before the code is checked, so a failed status also replaces the previous id.
        mPushId = registerStatus.getPushId();
        boolean success = RegisterStatus.SUCCESS_CODE.equals(registerStatus.getCode());
        // A failure puts the whole status's toString into errorMessage, since no separate reason
        // is extracted.
        RegisterResult result = success ? new RegisterResult(true, registerStatus.getPushId(), ErrorCodes.SUCCESS, null)
                : new RegisterResult(false, null, ErrorCodes.UNDEFINED, registerStatus.toString());
        context.sendBroadcast(new Intent("com.midanor.pushlib.REGISTER")
                .addCategory(context.getApplicationInfo().packageName)
                .setPackage(context.getPackageName())
                .putExtra("registerResult", result));
        Log.d(PushConfigManager.TAG, (success ? "注册成功： " : "注册失败： ") + registerStatus.toString());
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onMessage(Context context, String s) {
        // Pass-through strings are only logged, under the "PUSH" tag rather than the shared one,
        // and are never broadcast.
        Log.d("PUSH", "收到透传消息： " + s);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        Log.d(PushConfigManager.TAG, "收到消息(Intent)： " + intent.toString());
    }

    @Override
    public void onNotificationArrived(Context context, String s, String s1, String s2) {
        Log.d(PushConfigManager.TAG, "收到通知栏消息： " + s + " // " + s1 + " // " + s2);
        try {
            // A null s2 becomes "", which makes JSONObject throw, so an arrival without custom
            // content is logged but not broadcast.
            JSONObject selfDefinedContent = new JSONObject(s2 == null ? "" : s2);
            // Example: s2 {"url":"u","ext":{"k":1}} yields url "u" and ext {"k":1}; a missing url
            // becomes "" and a missing ext becomes null.
            String url = selfDefinedContent.optString("url", "");
            JSONObject ext = selfDefinedContent.optJSONObject("ext");
            CommonPushMessage commonMessage = new CommonPushMessage(s, s1, url, ext);
            context.sendBroadcast(new Intent("com.midanor.pushlib.MESSAGE_RECEIVED")
                                          .addCategory(context.getApplicationInfo().packageName)
                                          .setPackage(context.getPackageName())
                                          .putExtra("messageType", 1)
                                          .putExtra("notification", commonMessage));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationClicked(Context context, String s, String s1, String s2) {
        // url starts as "", so a click is still broadcast when s2 is null or not JSON, unlike an
        // arrival.
        String url = "";
        try {
            JSONObject selfDefinedContent = new JSONObject(s2 == null ? "" : s2);
            url = selfDefinedContent.optString("url", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A clicked message carries no extras, like clicks in the other receivers.
        CommonPushMessage commonMessage = new CommonPushMessage(s, s1, url);
        context.sendBroadcast(new Intent("com.midanor.pushlib.MESSAGE_RECEIVED")
                                      .addCategory(context.getApplicationInfo().packageName)
                                      .setPackage(context.getPackageName())
                                      .putExtra("messageType", 2)
                                      .putExtra("notification", commonMessage));
    }
}
