/*
 * Stand-in for the iFlytek SDK's SpeechError (com.iflytek.cloud, a vendor SDK no registry serves):
 * an engine error code with its description.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int mErrorCode;
    private final String mDescription;

    SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
        mDescription = description;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return mDescription;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? mDescription + "(错误码:" + mErrorCode + ")" : mDescription;
    }
}
