/*
 * Holds the mobile number, its captcha, the third-party open id and two device ids for the
 * bind-and-login request. Each field is set on its own, and none has a getter.
 */
package com.midanor.dtdataengine.body;

/**
 * Binds a third-party account to a mobile number and logs in.
 */
public class AliBindLogin {

    private String mobile;
    private String captcha;
    private String openId;
    private String phoneDeviceId;
    private String aliDeviceId;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhoneDeviceId(String phoneDeviceId) {
        this.phoneDeviceId = phoneDeviceId;
    }

    public void setAliDeviceId(String aliDeviceId) {
        this.aliDeviceId = aliDeviceId;
    }
}
