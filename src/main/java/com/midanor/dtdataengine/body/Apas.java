package com.midanor.dtdataengine.body;

/**
 * Body of the office list request; no caller fills any field.
 */
public class Apas {
}
