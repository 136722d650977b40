/*
 * Listens for the "ELDER_MODE" action and passes its boolean "content" extra to one registered
 * listener.
 */
package com.midanor.lngagovernment.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ElderModeSeceiver extends BroadcastReceiver {
    private OnElderModeChangeListener onElderModeChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; the extra defaults to false when absent.
        if ("ELDER_MODE".equals(intent.getAction())) {
            boolean content = intent.getBooleanExtra("content", false);
            Log.i("test","广播接受者："+ content);
            // The value is logged even when no listener is set; it is forwarded only when one is.
            if (onElderModeChangeListener != null) {
                onElderModeChangeListener.OnElderModeChangeListener(content);
            }
        }
    }
    public interface OnElderModeChangeListener {
        void OnElderModeChangeListener(boolean isState);
    }
    /**
     * Replaces any earlier listener.
     */
    public void setOnElderModeChangeListener(OnElderModeChangeListener onElderModeChangeListener) {
        this.onElderModeChangeListener = onElderModeChangeListener;
    }
}
