package com.midanor.dtdataengine.body;

/**
 * Asks for a captcha sent to the mobile number about to be bound.
 */
public class BindPhoneNumberCaptcha {

    private String mobile;
    private String token;

    public BindPhoneNumberCaptcha(String mobile, String token) {
        this.mobile = mobile;
        this.token = token;
    }
}
