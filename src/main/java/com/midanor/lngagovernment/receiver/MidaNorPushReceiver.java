/*
 * Handles push-service callbacks. A successful registration stores the returned id as the app-wide
 * device id. Both notification-arrival overloads broadcast a SHOW badge request, so a badge
 * appears whichever variant the push library calls. A clicked notification opens its URL.
 * Pass-through messages and command results are only logged.
 */
package com.midanor.lngagovernment.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.midanor.android.pushlib.CommonPushMessageReceiver;
import com.midanor.android.pushlib.bean.CommonCommandMessage;
import com.midanor.android.pushlib.bean.CommonPushMessage;
import com.midanor.android.pushlib.bean.RegisterResult;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.utils.OpenUrlUtil;

import org.json.JSONObject;

public class MidaNorPushReceiver extends CommonPushMessageReceiver {

    private static final String TAG = "MidaNorPushReceiver";

    @Override
    protected void onRegister(Context context, RegisterResult registerResult) {

        // On failure App.sDeviceId is left untouched, keeping whatever value it held before.
        if (registerResult.isSuccess()) {
            Log.d(TAG, "订阅成功，当前订阅号：" + registerResult.getResponse());
            App.sDeviceId = registerResult.getResponse();
        } else {
            Log.d(TAG, "订阅失败，errorcode:" + registerResult.getErrorCode() + " -- errorMessage:" + registerResult.getErrorMessage());
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title, String content, String s2) {
        super.onNotificationArrived(context, title, content, s2);
        Log.d(TAG, "收到通知：" + title + "//" + s2 + "//" + content);
        // Builds the action and "SHOW" type that BadgeViewReceiver maps to View.VISIBLE, so a
        // registered badge listener shows its badge.
        Intent intent = new Intent();
        intent.setAction(BadgeViewReceiver.ACTION_NOTIFICATION_ARRIVED);
        intent.putExtra(BadgeViewReceiver.TYPE, BadgeViewReceiver.TYPE_SHOW);
        context.sendBroadcast(intent);
    }

    @Override
    public void onNotificationArrived(Context context, String title, String content, String type, JSONObject extra) {
        // Calls super first, as the other overload does, then sends the same SHOW broadcast.
        super.onNotificationArrived(context, title, content, type, extra);
        Log.d(TAG, "收到通知：" + title + "//" + type);
        Intent intent = new Intent();
        intent.setAction(BadgeViewReceiver.ACTION_NOTIFICATION_ARRIVED);
        intent.putExtra(BadgeViewReceiver.TYPE, BadgeViewReceiver.TYPE_SHOW);
        context.sendBroadcast(intent);
    }

    @Override
    public void onNotificationClicked(Context context, String mTitle, String content, String url) {
        super.onNotificationClicked(context, mTitle, content, url);
        Log.d(TAG, "通知被点击：" + mTitle + "//" + url);
        // The title goes into the static OpenUrlUtil.mTitle before openUrl is called, so it is
        // already set when the URL opens.
        OpenUrlUtil.mTitle = mTitle;
        OpenUrlUtil.openUrl(context, url, false);
    }

    @Override
    public void onPassThroughMessage(Context context, CommonPushMessage innerMessage) {
        // Does not call super, unlike the notification callbacks.
        Log.d(TAG, "收到透传消息：" + innerMessage.getContent());
    }

    @Override
    public void onCommandResult(Context context, CommonCommandMessage result) {
        // Reports the command and either a success marker or the error detail.
        Log.d(TAG, new StringBuilder()
                .append("#收到操作结果信息：\n")
                .append(">请求： ")
                .append(result.getCommand())
                .append("\n")
                .append(">详情： ")
                .append(result.isSuccess() ? "成功" : result.getErrorDetail())
                .toString());
    }
}
