/*
 * Stand-in for the Huawei push 2.x receiver (com.huawei.hms, a vendor SDK no registry serves). The
 * app declares its subclass in the manifest for the three actions below; onReceive hands each
 * broadcast to the matching callback with the broadcast's extras:
 *  - ACTION_REGISTRATION: onToken with the extra "device_token" (sent by HuaweiPushApi.getToken);
 *  - ACTION_RECEIVE: onPushMsg with the byte[] extra "msg_data" (a pass-through message);
 *  - ACTION_EVENT: onEvent with the Event named by the extra "event_type" (e.g. a notification
 *    click, with the push service's extras such as "pushNotifyId" and "pushMsg").
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_EVENT = "com.huawei.intent.action.PUSH";
    public static final String EXTRA_DEVICE_TOKEN = "device_token";
    public static final String EXTRA_MSG_DATA = "msg_data";
    public static final String EXTRA_EVENT_TYPE = "event_type";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String action = intent.getAction();
        if (ACTION_REGISTRATION.equals(action)) {
            onToken(context, extras.getString(EXTRA_DEVICE_TOKEN), extras);
        } else if (ACTION_RECEIVE.equals(action)) {
            onPushMsg(context, extras.getByteArray(EXTRA_MSG_DATA), extras);
        } else if (ACTION_EVENT.equals(action)) {
            String type = extras.getString(EXTRA_EVENT_TYPE);
            if (type != null) {
                onEvent(context, Event.valueOf(type), extras);
            }
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }
}
