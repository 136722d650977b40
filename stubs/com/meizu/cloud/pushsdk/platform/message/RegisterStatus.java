/*
 * Stand-in for the Meizu (Flyme) push SDK's registration status (com.meizu.cloud.pushsdk, a vendor
 * SDK no registry serves): the status code (SUCCESS_CODE when registered) and the push id the app
 * was registered with.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    public static final String SUCCESS_CODE = "200";

    private final String mCode;
    private final String mPushId;

    public RegisterStatus(String code, String pushId) {
        mCode = code;
        mPushId = pushId;
    }

    public String getCode() {
        return mCode;
    }

    public String getPushId() {
        return mPushId;
    }

    @Override
    public String toString() {
        return "RegisterStatus{code=" + mCode + ", pushId=" + mPushId + "}";
    }
}
