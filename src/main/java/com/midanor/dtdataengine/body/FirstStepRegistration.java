package com.midanor.dtdataengine.body;

/**
 * Mobile number and the captcha sent to it, checked before the next step.
 */
public class FirstStepRegistration {

    private String mobile;
    private String captcha;

    public FirstStepRegistration(String mobile, String captcha) {
        this.mobile = mobile;
        this.captcha = captcha;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCaptcha() {
        return captcha;
    }
}
