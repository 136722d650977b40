package com.midanor.android.pushlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midanor.android.pushlib.bean.CommonCommandMessage;
import com.midanor.android.pushlib.bean.CommonPushMessage;
import com.midanor.android.pushlib.bean.RegisterResult;

import org.json.JSONObject;

/**
 * The app's push receiver base: every channel's receiver (extra/*) re-broadcasts what it gets as
 * com.midanor.pushlib.REGISTER ("registerResult"), COMMAND ("commandResult") or MESSAGE_RECEIVED
 * ("messageType" 0 pass-through in "passthroughMessage", 1 arrived and 2 clicked in
 * "notification"), and this receiver hands each one to the matching callback.
 */
public abstract class CommonPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (PushConfigManager.ACTION_REGISTER.equals(action)) {
            RegisterResult result = intent.getParcelableExtra("registerResult");
            if (result != null) {
                onRegister(context, result);
            }
        } else if (PushConfigManager.ACTION_COMMAND.equals(action)) {
            CommonCommandMessage result = intent.getParcelableExtra("commandResult");
            if (result != null) {
                onCommandResult(context, result);
            }
        } else if (PushConfigManager.ACTION_RECEIVED.equals(action)) {
            int type = intent.getIntExtra("messageType", -1);
            if (type == 0) {
                CommonPushMessage message = intent.getParcelableExtra("passthroughMessage");
                if (message != null) {
                    onPassThroughMessage(context, message);
                }
                return;
            }
            CommonPushMessage message = intent.getParcelableExtra("notification");
            if (message == null) {
                return;
            }
            if (type == 1) {
                // A message with extras names its kind in the extra "type".
                JSONObject extras = message.getExtras();
                if (extras == null) {
                    onNotificationArrived(context, message.getTitle(), message.getContent(), message.getUrl());
                } else {
                    onNotificationArrived(context, message.getTitle(), message.getContent(), extras.optString("type"), extras);
                }
            } else if (type == 2) {
                onNotificationClicked(context, message.getTitle(), message.getContent(), message.getUrl());
            }
        }
    }

    /** The registration id of this device with the push channel, or why registering failed. */
    protected void onRegister(Context context, RegisterResult registerResult) {
    }

    /** A notification without extras arrived; url is the page it opens. */
    public void onNotificationArrived(Context context, String title, String content, String url) {
    }

    /** A notification with extras arrived; type is the extras' "type". */
    public void onNotificationArrived(Context context, String title, String content, String type, JSONObject extra) {
    }

    public void onNotificationClicked(Context context, String title, String content, String url) {
    }

    public void onPassThroughMessage(Context context, CommonPushMessage message) {
    }

    /** The result of an alias, tag or device call of PushConfigManager. */
    public void onCommandResult(Context context, CommonCommandMessage result) {
    }
}
