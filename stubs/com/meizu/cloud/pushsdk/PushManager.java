/*
 * Stand-in for the Meizu (Flyme) push SDK's PushManager (com.meizu.cloud.pushsdk, a vendor SDK no
 * registry serves). There is no push service on this device: register gives the app its push id
 * (made once and kept in the app's preferences "mzpush") and reports it, as the service does, in a
 * broadcast to the app's MzPushMessageReceiver (onRegister and onRegisterStatus); checkPush reports
 * the push switches (both on) to onPushStatus. See MzPushMessageReceiver for the broadcast format.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

import java.util.UUID;

public final class PushManager {
    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
        send(context, new Intent(MzPushMessageReceiver.ACTION_MESSAGE)
                .putExtra(MzPushMessageReceiver.EXTRA_KIND, MzPushMessageReceiver.KIND_REGISTER)
                .putExtra(MzPushMessageReceiver.EXTRA_CODE, RegisterStatus.SUCCESS_CODE)
                .putExtra(MzPushMessageReceiver.EXTRA_PUSH_ID, pushId(context, appId)));
    }

    public static void checkPush(Context context, String appId, String appKey, String pushId) {
        send(context, new Intent(MzPushMessageReceiver.ACTION_MESSAGE)
                .putExtra(MzPushMessageReceiver.EXTRA_KIND, MzPushMessageReceiver.KIND_PUSH_STATUS)
                .putExtra(MzPushMessageReceiver.EXTRA_PUSH_ID, pushId));
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    private static synchronized String pushId(Context context, String appId) {
        SharedPreferences prefs = context.getSharedPreferences("mzpush", Context.MODE_PRIVATE);
        String key = "pushId_" + appId;
        String pushId = prefs.getString(key, null);
        if (pushId == null) {
            pushId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, pushId).apply();
        }
        return pushId;
    }
}
