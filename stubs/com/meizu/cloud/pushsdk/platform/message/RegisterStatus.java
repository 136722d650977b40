/*
 * Stand-in for the Meizu (Flyme) push SDK's registration status (com.meizu.cloud.pushsdk, a vendor
 * SDK no registry serves): the push id the app was registered with.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    private final String mPushId;

    public RegisterStatus(String pushId) {
        mPushId = pushId;
    }

    public String getPushId() {
        return mPushId;
    }

    @Override
    public String toString() {
        return "RegisterStatus{pushId=" + mPushId + "}";
    }
}
