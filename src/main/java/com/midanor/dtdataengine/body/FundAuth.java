package com.midanor.dtdataengine.body;

/**
 * Body of the housing fund authentication; no caller fills any field.
 */
public class FundAuth {
}
