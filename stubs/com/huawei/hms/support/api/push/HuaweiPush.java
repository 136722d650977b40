/*
 * Stand-in for the Huawei push 2.x API (com.huawei.hms, a vendor SDK no registry serves). With no
 * push service on the device, a token request on a connected client hands out this app's device
 * token (made once and kept in the app's preferences "hms_push"): to the result callback, and, as
 * the push service does, in a REGISTRATION broadcast to the app's PushReceiver (see there). A
 * client that is not connected gets an empty token and no broadcast.
 */
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;

import java.util.UUID;

public final class HuaweiPush {
    public static final Api PUSH_API = new Api("HuaweiPush.API");

    private HuaweiPush() {
    }

    public static final class HuaweiPushApi {
        private HuaweiPushApi() {
        }

        public static PendingResult<TokenResult> getToken(final HuaweiApiClient client) {
            return new PendingResult<TokenResult>() {
                @Override
                public void setResultCallback(final ResultCallback<TokenResult> callback) {
                    final String token = client.isConnected() ? deviceToken(client.getContext()) : "";
                    if (!token.isEmpty()) {
                        Context context = client.getContext();
                        context.sendBroadcast(new Intent(PushReceiver.ACTION_REGISTRATION)
                                .setPackage(context.getPackageName())
                                .putExtra(PushReceiver.EXTRA_DEVICE_TOKEN, token));
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(new TokenResult(token));
                        }
                    });
                }
            };
        }

        private static synchronized String deviceToken(Context context) {
            SharedPreferences prefs = context.getSharedPreferences("hms_push", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("token", token).apply();
            }
            return token;
        }
    }
}
