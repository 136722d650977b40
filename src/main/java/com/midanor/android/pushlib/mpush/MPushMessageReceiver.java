/*
 * Turns broadcasts from the push client into callbacks that subclasses override; every hook here
 * is empty. onReceive branches on the intent action. A received message is acknowledged and then
 * shown as a system notification, passed through, or both. Bind, unbind and kick events become
 * onRegister and onUnRegister, and connection and handshake events are only logged. A shown
 * notification carries a click intent with the NOTIFICATION_OPENED action, which the branch here
 * turns into onNotificationMessageClicked. A successful bind stores the user id in
 * SharedPreferences.
 */
package com.midanor.android.pushlib.mpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.Log;

import com.midanor.android.pushlib.PushConfigManager;
import com.midanor.android.pushlib.extra.DefaultPushMessageReceiver;

import java.util.ArrayList;

public abstract class MPushMessageReceiver extends BroadcastReceiver {

    private static final int TYPE_NOTIFICATION = 1;
    private static final int TYPE_MESSAGE = 2;
    private static final int TYPE_BOTH = 3;
    private static final String EXTRA_NOTIFICATION = "extra_notification";
    private final String TAG = PushConfigManager.TAG;

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("com.mpush.MESSAGE_RECEIVED".equals(intent.getAction())) {

            // Missing extras default to -1 and 0: a type of -1 matches no branch, and an id of 0
            // skips the ack, which is sent only for positive ids.
            int type = intent.getIntExtra("push_message_type", -1);
            int id = intent.getIntExtra("push_message_id", 0);

            if (id > 0) {//告知服务端已收到消息
                MPush.I.ack(id);
            }

            if (type == TYPE_NOTIFICATION) {

                MNotificationMessage clickMsg = intent.getParcelableExtra("push_message");

                // The click intent targets DefaultPushMessageReceiver and stores the message under
                // EXTRA_NOTIFICATION, the same key the NOTIFICATION_OPENED branch reads back.
                Intent clickIntent = new Intent(context, DefaultPushMessageReceiver.class)
                        .setAction("com.mpush.NOTIFICATION_OPENED")
                        .putExtra(EXTRA_NOTIFICATION, clickMsg);

                // 显示通知
                Notifications.I.notify(clickMsg, clickIntent);

                // 到达回调
                onNotificationMessageArrived(context, clickMsg);

            } else if (type == TYPE_MESSAGE) {//透传消息

                MPassThroughMessage message = intent.getParcelableExtra("push_message");
                onPassThroughMessage(context, message);

            } else if (type == TYPE_BOTH) {

                // For type 3 the list must hold the notification at index 0 and the pass-through
                // message at index 1; any other order or type fails the casts with
                // ClassCastException.
                ArrayList<Parcelable> list = intent.getParcelableArrayListExtra("push_message");
                MNotificationMessage clickMsg = (MNotificationMessage) list.get(0);

                Intent clickIntent = new Intent(context, DefaultPushMessageReceiver.class)
                        .setAction("com.mpush.NOTIFICATION_OPENED")
                        .putExtra(EXTRA_NOTIFICATION, clickMsg);

                Notifications.I.notify(clickMsg, clickIntent);

                onNotificationMessageArrived(context, clickMsg);
                // The notification is shown and reported before the pass-through callback runs.
                onPassThroughMessage(context, (MPassThroughMessage) list.get(1));
            }

        } else if ("com.mpush.NOTIFICATION_OPENED".equals(intent.getAction())) {
            onNotificationMessageClicked(context,
                    (MNotificationMessage) intent.getParcelableExtra(EXTRA_NOTIFICATION));
        } else if ("com.mpush.KICK_USER".equals(intent.getAction())) {
            // 下线通知
            onUnRegister(context, intent.getStringExtra("user_id"), true, false);
        } else if ("com.mpush.BIND_USER".equals(intent.getAction())) {
            // bind_ret is the success flag; only a successful bind saves the user id, to the MPush
            // preferences under userId, and apply writes it in the background.
            onRegister(context, intent.getStringExtra("user_id"), intent.getBooleanExtra("bind_ret", false));
            if (intent.getBooleanExtra("bind_ret", false)) {
                SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("MPush", Context.MODE_PRIVATE).edit();
                editor.putString("userId", intent.getStringExtra("user_id"));
                editor.apply();
            }
        } else if ("com.mpush.UNBIND_USER".equals(intent.getAction())) {
            // 解绑
            onUnRegister(context, intent.getStringExtra("user_id"), intent.getBooleanExtra("bind_ret", false), false);
        } else if ("com.mpush.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            // Connection changes are only logged; no subclass hook is called.
            boolean connected = intent.getBooleanExtra("connect_state", false);
            Log.d(TAG, connected ? "MPUSH连接建立成功" : "MPUSH连接断开");
        } else if ("com.mpush.HANDSHAKE_OK".equals(intent.getAction())) {
            Log.d(TAG, "MPUSH握手成功, 心跳:" + intent.getIntExtra("heartbeat", 0));
        }
    }

    /**
     * 通知消息到达事件
     */
    public void onNotificationMessageArrived(Context context, MPushMessage message) {
    }

    /**
     * Called for every bind result, success or not, before any id is saved.
     */
    public void onRegister(Context context, String userId, boolean success) {
    }

    public void onUnRegister(Context context, String userId, boolean success, boolean active) {
    }

    /**
     * 透传消息到达事件
     */
    public void onPassThroughMessage(Context context, MPushMessage message) {
    }

    /**
     * 用户点击通知事件
     */
    public void onNotificationMessageClicked(Context context, MPushMessage message) {
    }

}
