package com.midanor.dtdataengine.info;

/**
 * The status part of any server reply, read and rewritten by TokenInterceptor. resultCode 3 means
 * the token is no longer valid (the account logged in elsewhere).
 */
public class HttpStatus {

    private int resultCode;
    private String errorDetail;

    public int getResultCode() {
        return resultCode;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
