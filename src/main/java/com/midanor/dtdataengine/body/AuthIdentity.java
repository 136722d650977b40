package com.midanor.dtdataengine.body;

/**
 * Body of the identity check by id number; no caller fills any field.
 */
public class AuthIdentity {
}
