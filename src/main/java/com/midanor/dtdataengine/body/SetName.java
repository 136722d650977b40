package com.midanor.dtdataengine.body;

/**
 * Body of the account name change; no caller fills any field.
 */
public class SetName {
}
