package com.midanor.dtdataengine.body;

/**
 * Body of the mobile unbinding calls; no caller fills any field.
 */
public class UnbindPhoneNumber {
}
