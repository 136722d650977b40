/*
 * Stand-in for the Meizu (Flyme) push SDK's receiver (com.meizu.cloud.pushsdk, a vendor SDK no
 * registry serves). The app declares its subclass in the manifest for ACTION_MESSAGE; onReceive
 * turns each broadcast into the matching callback. The extra "kind" says which:
 *  - "register": onRegister and onRegisterStatus with the extras "code" and "push_id"
 *    (PushManager.register);
 *  - "push_status": onPushStatus with "push_id", both switches on (PushManager.checkPush);
 *  - "message": onMessage(Context, String) with the extra "content" (a pass-through message);
 *  - "notification_arrived", "notification_clicked": onNotificationArrived or
 *    onNotificationClicked with the extras "title", "content" and "self_define_content";
 *  - any other broadcast: onMessage(Context, Intent).
 */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";
    public static final String EXTRA_KIND = "kind";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_PUSH_STATUS = "push_status";
    public static final String KIND_MESSAGE = "message";
    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_PUSH_ID = "push_id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_SELF_DEFINE_CONTENT = "self_define_content";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        String pushId = intent.getStringExtra(EXTRA_PUSH_ID);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String selfDefined = intent.getStringExtra(EXTRA_SELF_DEFINE_CONTENT);
        if (KIND_REGISTER.equals(kind)) {
            onRegister(context, pushId);
            onRegisterStatus(context, new RegisterStatus(intent.getStringExtra(EXTRA_CODE), pushId));
        } else if (KIND_PUSH_STATUS.equals(kind)) {
            onPushStatus(context, new PushSwitchStatus(pushId, true, true));
        } else if (KIND_MESSAGE.equals(kind)) {
            onMessage(context, content);
        } else if (KIND_NOTIFICATION_ARRIVED.equals(kind)) {
            onNotificationArrived(context, title, content, selfDefined);
        } else if (KIND_NOTIFICATION_CLICKED.equals(kind)) {
            onNotificationClicked(context, title, content, selfDefined);
        } else {
            onMessage(context, intent);
        }
    }

    public abstract void onRegister(Context context, String pushId);

    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public void onMessage(Context context, String message) {
    }

    public void onMessage(Context context, Intent intent) {
    }

    public void onNotificationArrived(Context context, String title, String content, String selfDefineContentString) {
    }

    public void onNotificationClicked(Context context, String title, String content, String selfDefineContentString) {
    }
}
