/*
 * Posts push notifications through the system notification manager, using a context and icon ids
 * stored beforehand. init has to run before notify, which returns without posting while the
 * context is still null. The icon setters are read on every notify call, so setting them first
 * covers every later notification.
 */
package com.midanor.android.pushlib.mpush;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

/**
 * Shows the MPush channel's notifications. A tap sends the given click intent as a broadcast,
 * which MPushMessageReceiver turns into onNotificationMessageClicked.
 */
public enum Notifications {
    I;

    private Context mContext;
    private int mSmallIcon;
    private int mLargeIcon;

    public void init(Context context) {
        // Keeping the application context rather than the caller's means this process-wide enum
        // holds no activity.
        mContext = context.getApplicationContext();
    }

    public void setSmallIcon(int smallIcon) {
        mSmallIcon = smallIcon;
    }

    public void setLargeIcon(int largeIcon) {
        mLargeIcon = largeIcon;
    }

    /** The message's notification id identifies the notification, so a newer one replaces it. */
    public void notify(MNotificationMessage message, Intent clickIntent) {
        if (mContext == null || message == null) {
            return;
        }
        int id = message.getNotificationId();
        // Using the notification id as the request code gives each message its own pending intent.
        // FLAG_UPDATE_CURRENT makes a second message with the same id, say 5, replace the extras
        // of the earlier click intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(mSmallIcon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Zero means no large icon was set, since zero is never a valid resource id.
        if (mLargeIcon != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), mLargeIcon));
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }
}
