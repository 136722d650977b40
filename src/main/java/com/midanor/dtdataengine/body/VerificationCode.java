package com.midanor.dtdataengine.body;

/**
 * Asks for the registration captcha of a mobile number.
 */
public class VerificationCode {

    private String mobile;

    public VerificationCode(String mobile) {
        this.mobile = mobile;
    }
}
