package com.midanor.dtdataengine.body;

/**
 * Body of the security question change; no caller fills any field.
 */
public class SetSecurityQuestion {
}
