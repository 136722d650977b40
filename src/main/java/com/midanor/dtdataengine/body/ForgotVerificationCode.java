package com.midanor.dtdataengine.body;

/**
 * Asks for the captcha of a forgotten password.
 */
public class ForgotVerificationCode {

    private String mobile;

    public ForgotVerificationCode(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
