package com.midanor.dtdataengine.body;

/**
 * Body of the security question request; no caller fills any field.
 */
public class GetSecurityQuestion {
}
