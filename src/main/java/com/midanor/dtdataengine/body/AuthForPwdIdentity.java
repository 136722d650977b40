package com.midanor.dtdataengine.body;

/**
 * Body of the captcha and id number check; no caller fills any field.
 */
public class AuthForPwdIdentity {
}
