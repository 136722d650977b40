/*
 * Stand-in for the Xiaomi push client (com.xiaomi.mipush.sdk, a vendor jar no registry serves).
 * There is no push service on this device: registerPush gives the app its registration id (made
 * once and kept in the app's preferences "mipush") and reports it, as the service does, in a
 * "register" command-result broadcast to the app's PushMessageReceiver (see there for the format).
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.UUID;

public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = registrationId(context, appId);
        Logger.log("registerPush appId=" + appId + " regId=" + regId);
        ArrayList<String> arguments = new ArrayList<>();
        arguments.add(regId);
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_COMMAND)
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, "register")
                .putStringArrayListExtra(PushMessageReceiver.EXTRA_COMMAND_ARGUMENTS, arguments)
                .putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L));
    }

    private static synchronized String registrationId(Context context, String appId) {
        SharedPreferences prefs = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        String key = "regId_" + appId;
        String regId = prefs.getString(key, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, regId).apply();
        }
        return regId;
    }
}
