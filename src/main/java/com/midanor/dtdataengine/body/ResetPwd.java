/*
 * Carries the mobile number, its captcha and a new password with its confirmation. Only the two
 * password fields have getters, so callers can read both back; nothing here checks that they
 * match.
 */
package com.midanor.dtdataengine.body;

/**
 * New password for a mobile number, proven by its captcha.
 */
public class ResetPwd {

    private String mobile;
    private String captcha;
    private String passwd;
    private String passwdConfirm;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getPasswdConfirm() {
        return passwdConfirm;
    }

    public void setPasswdConfirm(String passwdConfirm) {
        this.passwdConfirm = passwdConfirm;
    }
}
