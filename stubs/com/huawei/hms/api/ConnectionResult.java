/*
 * Stand-in for the Huawei Mobile Services 2.x client (com.huawei.hms, a vendor SDK no registry
 * serves): why a connection failed.
 */
package com.huawei.hms.api;

public class ConnectionResult {
    private final int mErrorCode;

    ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + mErrorCode + "}";
    }
}
