/*
 * Turns MPushMessageReceiver callbacks into app-local broadcasts that use the same actions, extra
 * keys and message types as the other receivers in this package. Registration results go out as a
 * RegisterResult under the REGISTER action. Arrived, clicked and pass-through messages go out
 * under MESSAGE_RECEIVED as a CommonPushMessage with an int messageType of 1, 2 or 0. Each Intent
 * carries the app's package name both as a category and as its target package, which limits
 * delivery to this app. Unregistration is only logged.
 */
package com.midanor.android.pushlib.extra;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.midanor.android.pushlib.PushConfigManager;
import com.midanor.android.pushlib.bean.CommonPushMessage;
import com.midanor.android.pushlib.bean.ErrorCodes;
import com.midanor.android.pushlib.bean.RegisterResult;
import com.midanor.android.pushlib.mpush.MPushMessage;
import com.midanor.android.pushlib.mpush.MPushMessageReceiver;

/**
 * 默认pushServer的消息处理回调
 */
public class DefaultPushMessageReceiver extends MPushMessageReceiver {

    private final String TAG = PushConfigManager.TAG;

    @Override
    public void onRegister(Context context, String registrationId, boolean success) {
        // Both branches use the same action and extra key, so a listener handles them alike and
        // must check isSuccess.
        if (success) {
            RegisterResult result = new RegisterResult(true, registrationId, ErrorCodes.SUCCESS, null);
            context.sendBroadcast(new Intent("com.midanor.pushlib.REGISTER")
                    .addCategory(context.getApplicationInfo().packageName)
                    .setPackage(context.getPackageName())
                    .putExtra("registerResult", result));
        } else {
            // A failure carries no id, the UNDEFINED code and a fixed failure text, because this
            // callback gives no reason.
            RegisterResult result = new RegisterResult(false, null, ErrorCodes.UNDEFINED, "注册失败");
            context.sendBroadcast(new Intent("com.midanor.pushlib.REGISTER")
                    .addCategory(context.getApplicationInfo().packageName)
                    .setPackage(context.getPackageName())
                    .putExtra("registerResult", result));
        }
    }

    @Override
    public void onUnRegister(Context context, String uid, boolean success, boolean loggedInElsewhere) {
        // Being logged in elsewhere takes precedence, so the success flag is not reported in that
        // case.
        if (loggedInElsewhere) {
            Log.d(TAG, uid + " 用户已在别的地点登录");
        } else {
            Log.d(TAG, "取消订阅:" + (success ? "成功" : "失败") + " 所尝试的订阅号：" + uid);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MPushMessage message) {
        // Arrival keeps the message extras, which the click handler below drops.
        CommonPushMessage commonMessage = new CommonPushMessage(message.getTitle(),
                                                                message.getContent(),
                                                                message.getUrl(),
                                                                message.getExtras());
        // A messageType of 1 marks an arrived notification; clicks share the "notification" key
        // but use type 2.
        context.sendBroadcast(new Intent("com.midanor.pushlib.MESSAGE_RECEIVED")
                .addCategory(context.getApplicationInfo().packageName)
                .setPackage(context.getPackageName())
                .putExtra("messageType", 1)
                .putExtra("notification", commonMessage));
    }

    @Override
    public void onNotificationMessageClicked(Context context, MPushMessage message) {
        // Built with the three-argument constructor, so a clicked message carries no extras.
        CommonPushMessage commonMessage = new CommonPushMessage(message.getTitle(),
                                                                message.getContent(),
                                                                message.getUrl());
        context.sendBroadcast(new Intent("com.midanor.pushlib.MESSAGE_RECEIVED")
                .addCategory(context.getApplicationInfo().packageName)
                .setPackage(context.getPackageName())
                .putExtra("messageType", 2)
                .putExtra("notification", commonMessage));
    }

    @Override
    public void onPassThroughMessage(Context context, MPushMessage message) {
        CommonPushMessage commonMessage = new CommonPushMessage(message.getTitle(),
                message.getContent(),
                message.getUrl(),
                message.getExtras());
        // Pass-through uses type 0 and a different extra key, "passthroughMessage", so listeners
        // must read the key that matches the type.
        context.sendBroadcast(new Intent("com.midanor.pushlib.MESSAGE_RECEIVED")
                .addCategory(context.getApplicationInfo().packageName)
                .setPackage(context.getPackageName())
                .putExtra("messageType", 0)
                .putExtra("passthroughMessage", commonMessage));
    }
}
