/*
 * Turns PushMessageReceiver callbacks into the same app-local broadcasts the other receivers send.
 * Pass-through, arrived and clicked messages become CommonPushMessage objects of type 0, 1 and 2
 * under MESSAGE_RECEIVED, each taking its url from the "web_uri" entry of the message's extra map.
 * A "register" command result becomes a RegisterResult under REGISTER. Other command results are
 * logged, and "set-account" outcomes are reported in the log.
 */
package com.midanor.android.pushlib.extra;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.midanor.android.pushlib.PushConfigManager;
import com.midanor.android.pushlib.bean.CommonPushMessage;
import com.midanor.android.pushlib.bean.ErrorCodes;
import com.midanor.android.pushlib.bean.RegisterResult;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米推送回调
 */

public class MiuiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        Log.d(PushConfigManager.TAG, "收到透传信息： " + message.toString());
        // The whole extra map, web_uri included, becomes the ext object here, whereas arrival
        // parses only the "ext" entry.
        CommonPushMessage commonMessage = new CommonPushMessage(message.getTitle(),
                                                                message.getContent(),
                                                                message.getExtra().get("web_uri"),
                                                                new JSONObject(message.getExtra()));
        // Pass-through uses type 0 under the "passthroughMessage" key, not "notification".
        context.sendBroadcast(new Intent("com.midanor.pushlib.MESSAGE_RECEIVED")
                .addCategory(context.getApplicationInfo().packageName)
                .setPackage(context.getPackageName())
                .putExtra("messageType", 0)
                .putExtra("passthroughMessage", commonMessage));
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.d(PushConfigManager.TAG, "收到通知栏信息： " + message.toString());
        try {
            // ext is JSON text stored as a string in the extra map; for example, extra
            // {"web_uri":"u","ext":"{\"k\":1}"} yields url "u" and ext {"k":1}.
            String ext = message.getExtra().get("ext");
            // A null ext is turned into "", which makes the constructor throw and routes control
            // to the catch branch.
            CommonPushMessage commonMessage = new CommonPushMessage(message.getTitle(),
                    message.getContent(),
                    message.getExtra().get("web_uri"),
                    new JSONObject(ext == null ? "" : ext));
            context.sendBroadcast(new Intent("com.midanor.pushlib.MESSAGE_RECEIVED")
                                          .addCategory(context.getApplicationInfo().packageName)
                                          .setPackage(context.getPackageName())
                                          .putExtra("messageType", 1)
                                          .putExtra("notification", commonMessage));
        } catch (JSONException e) {
            // When ext is missing or not valid JSON, the message is still broadcast as type 1, just without
            // extras.
            CommonPushMessage commonMessage = new CommonPushMessage(message.getTitle(),
                                                                    message.getContent(),
                                                                    message.getExtra().get("web_uri"));
            context.sendBroadcast(new Intent("com.midanor.pushlib.MESSAGE_RECEIVED")
                                          .addCategory(context.getApplicationInfo().packageName)
                                          .setPackage(context.getPackageName())
                                          .putExtra("messageType", 1)
                                          .putExtra("notification", commonMessage));
        }

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.d(PushConfigManager.TAG, "通知栏信息点击： " + message.toString());
        // Clicks carry only title, content and web_uri, never extras.
        CommonPushMessage commonMessage = new CommonPushMessage(message.getTitle(),
                                                                message.getContent(),
                                                                message.getExtra().get("web_uri"));
        context.sendBroadcast(new Intent("com.midanor.pushlib.MESSAGE_RECEIVED")
                                      .addCategory(context.getApplicationInfo().packageName)
                                      .setPackage(context.getPackageName())
                                      .putExtra("messageType", 2)
                                      .putExtra("notification", commonMessage));
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // First command argument, or null when there are none; for a successful "register" it is
        // the registration id.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        if ("register".equals(command)) {
            // A result code of 0 counts as success; any other value is treated as a failure.
            if (message.getResultCode() == 0L) {
                Log.d(PushConfigManager.TAG, "注册成功， regId: " + cmdArg1);
                RegisterResult result = new RegisterResult(true, cmdArg1, ErrorCodes.SUCCESS, null);
                context.sendBroadcast(new Intent("com.midanor.pushlib.REGISTER")
                        .addCategory(context.getApplicationInfo().packageName)
                        .setPackage(context.getPackageName())
                        .putExtra("registerResult", result));
            } else {
                // A failure passes the reason text from the command message as errorMessage, with
                // the UNDEFINED code.
                RegisterResult result = new RegisterResult(false, null, ErrorCodes.UNDEFINED, message.getReason());
                context.sendBroadcast(new Intent("com.midanor.pushlib.REGISTER")
                        .addCategory(context.getApplicationInfo().packageName)
                        .setPackage(context.getPackageName())
                        .putExtra("registerResult", result));
                Log.d(PushConfigManager.TAG, "注册失败");
            }
        } else {
            message.getReason();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // The superclass handling runs before this method logs and inspects the result.
        super.onCommandResult(context, message);
        Log.v("PUSH", "onCommandResult is called. " + message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are read defensively: a null or short list yields null rather than throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        // Only set-account results are inspected; other commands appear only in the verbose log
        // line above.
        if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                Log.d(PushConfigManager.TAG, "设置用户成功 " + cmdArg1);
            } else {
                Log.d(PushConfigManager.TAG, "设置用户失败 "+ message.getReason());
            }
        }
    }
}
