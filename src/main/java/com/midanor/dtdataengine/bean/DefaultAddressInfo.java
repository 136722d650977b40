package com.midanor.dtdataengine.bean;

/**
 * Reply of the default address request; only the envelope is read. resultCode 3 means the login
 * has expired.
 */
public class DefaultAddressInfo {
    private boolean success;
    private String errorDetail;
    private int resultCode;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public int getResultCode() {
        return resultCode;
    }
}
