package com.midanor.dtdataengine.body;

/**
 * Body of the email captcha calls; no caller fills any field.
 */
public class BindEmailCaptcha {
}
