package com.midanor.dtdataengine.body;

/**
 * Body of the health card authentication; no caller fills any field.
 */
public class HealthAuth {
}
