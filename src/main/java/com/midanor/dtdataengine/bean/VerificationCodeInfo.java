package com.midanor.dtdataengine.bean;

/**
 * Reply to the forgot-password code request. Only the reply's success flag and error text are read.
 */
public class VerificationCodeInfo {
    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
