package com.midanor.dtdataengine.body;

/**
 * Checks the old mobile number or replaces it by a new one.
 */
public class BindPhoneNumber {

    private String token;
    private String oldMobile;
    private String newMobile;
    private String captcha;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOldMobile(String oldMobile) {
        this.oldMobile = oldMobile;
    }

    public void setNewMobile(String newMobile) {
        this.newMobile = newMobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
