/*
 * Carries the platform label, the mobile number, its captcha and the new password with its
 * confirmation for one registration request; each is set on its own and none can be read back.
 */
package com.midanor.dtdataengine.body;

/**
 * Registers a new user for the account of a connected platform.
 */
public class ThirdAccountRegister {

    private String label;
    private String mobile;
    private String captcha;
    private String passwd;
    private String passwdConfirm;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPasswdConfirm(String passwdConfirm) {
        this.passwdConfirm = passwdConfirm;
    }
}
