/*
 * Stand-in for the Xiaomi push SDK's receiver (com.xiaomi.mipush.sdk, a vendor jar no registry
 * serves). The app declares its subclass in the manifest for ACTION_RECEIVE_MESSAGE; onReceive
 * turns each broadcast into the matching callback. The extra "kind" says which:
 *  - "command": a command result from the extras "command", "command_arguments" (string list),
 *    "result_code" (long, 0 = ok) and "reason"; it goes to onCommandResult, and a "register"
 *    result also to onReceiveRegisterResult (MiPushClient.registerPush sends one);
 *  - "pass_through", "notification_arrived", "notification_clicked": a message from the extras
 *    "title", "content" and "extra" (a Bundle of strings), to onReceivePassThroughMessage,
 *    onNotificationMessageArrived or onNotificationMessageClicked.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "kind";
    public static final String KIND_COMMAND = "command";
    public static final String KIND_PASS_THROUGH = "pass_through";
    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_COMMAND_ARGUMENTS = "command_arguments";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_REASON = "reason";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_EXTRA = "extra";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        if (KIND_COMMAND.equals(kind)) {
            MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND),
                    intent.getStringArrayListExtra(EXTRA_COMMAND_ARGUMENTS),
                    intent.getLongExtra(EXTRA_RESULT_CODE, 0L),
                    intent.getStringExtra(EXTRA_REASON));
            if ("register".equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
            onCommandResult(context, message);
            return;
        }
        Map<String, String> extra = new HashMap<>();
        Bundle bundle = intent.getBundleExtra(EXTRA_EXTRA);
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                extra.put(key, bundle.getString(key));
            }
        }
        MiPushMessage message = new MiPushMessage(intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_CONTENT), extra);
        if (KIND_PASS_THROUGH.equals(kind)) {
            onReceivePassThroughMessage(context, message);
        } else if (KIND_NOTIFICATION_ARRIVED.equals(kind)) {
            onNotificationMessageArrived(context, message);
        } else if (KIND_NOTIFICATION_CLICKED.equals(kind)) {
            onNotificationMessageClicked(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
