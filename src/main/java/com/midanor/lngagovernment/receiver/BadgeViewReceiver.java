/*
 * Turns a broadcast's "type" extra into a View visibility and hands it to one registered listener,
 * so a badge can be shown or hidden.
 */
package com.midanor.lngagovernment.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

public class BadgeViewReceiver extends BroadcastReceiver {

    private OnBadgeViewStatusListener mOnBadgeViewStatusListener;

    public static final String ACTION_NOTIFICATION_ARRIVED = "NOTIFICATION_ARRIVED";
    public static final String TYPE = "type";
    public static final String TYPE_SHOW = "SHOW";
    public static final String TYPE_HIDE = "HIDE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener the broadcast is dropped; with one, every path below reports exactly
        // one visibility.
        if (mOnBadgeViewStatusListener != null) {
            if (intent != null) {
                String type = intent.getStringExtra(TYPE);
                if (!TextUtils.isEmpty(type)) {
                    // Only an exact, case-sensitive "SHOW" gives VISIBLE; "HIDE", "show" or any
                    // other text gives INVISIBLE.
                    mOnBadgeViewStatusListener.onBadgeViewStatus(type.equals(TYPE_SHOW) ? View.VISIBLE : View.INVISIBLE);
                } else {
                    mOnBadgeViewStatusListener.onBadgeViewStatus(View.INVISIBLE);
                }
            } else {
                mOnBadgeViewStatusListener.onBadgeViewStatus(View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops further callbacks.
     */
    public void setOnBadgeViewStatusListener(OnBadgeViewStatusListener onBadgeViewStatusListener) {
        mOnBadgeViewStatusListener = onBadgeViewStatusListener;
    }

    public interface OnBadgeViewStatusListener {

        /**
         * Receives View.VISIBLE or View.INVISIBLE, never GONE.
         */
        void onBadgeViewStatus(int visibility);
    }
}
