/*
 * Stand-in for the Meizu (Flyme) push SDK's push-switch status (com.meizu.cloud.pushsdk, a vendor
 * SDK no registry serves): whether notification and pass-through messages are on for a push id.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
    private final String mPushId;
    private final boolean mSwitchNotificationMessage;
    private final boolean mSwitchThroughMessage;

    public PushSwitchStatus(String pushId, boolean switchNotificationMessage, boolean switchThroughMessage) {
        mPushId = pushId;
        mSwitchNotificationMessage = switchNotificationMessage;
        mSwitchThroughMessage = switchThroughMessage;
    }

    @Override
    public String toString() {
        return "PushSwitchStatus{pushId=" + mPushId + ", switchNotificationMessage=" + mSwitchNotificationMessage
                + ", switchThroughMessage=" + mSwitchThroughMessage + "}";
    }
}
