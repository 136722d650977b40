package com.midanor.dtdataengine.bean;

/**
 * Reply of the e-mail captcha requests; only the envelope is read.
 */
public class EmailVerificationCodeInfo {
    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
