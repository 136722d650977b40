package com.midanor.dtdataengine.body;

/**
 * Body of the identity check by id card; no caller fills any field.
 */
public class AuthIdentityBody {
}
