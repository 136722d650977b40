/*
 * Plain request holder filled field by field through its setters; it has no getters and no logic
 * of its own.
 */
package com.midanor.dtdataengine.body;

/**
 * Login by password, by captcha or by identity card; fields that are not set stay null.
 */
public class UserLogin {

    private String loginname;
    private String password;
    private String mobile;
    private String captcha;
    private String identityCard;
    /**
     * The String fields stay null when never set, but type and loginType are ints, so they hold 0
     * until their setters are called.
     */
    private int type;
    private int loginType;
    /**
     * Two separate device ids, each set on its own; either may stay null while the other is set.
     */
    private String phoneDeviceId;
    private String aliDeviceId;

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setPhoneDeviceId(String phoneDeviceId) {
        this.phoneDeviceId = phoneDeviceId;
    }

    public void setAliDeviceId(String aliDeviceId) {
        this.aliDeviceId = aliDeviceId;
    }
}
