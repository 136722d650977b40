package com.midanor.dtdataengine.body;

/**
 * Body of the mobile unbinding captcha calls; no caller fills any field.
 */
public class UnbindPhoneNumberCaptcha {
}
