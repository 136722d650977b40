package com.midanor.dtdataengine.body;

/**
 * Body of the police authentication result request; no caller fills any field.
 */
public class PoliceAuthResult {
}
