package com.midanor.dtdataengine.body;

/**
 * Body of the forgotten-password captcha check; no caller fills any field.
 */
public class AuthForgotPwdCaptcha {
}
