package com.midanor.dtdataengine.body;

/**
 * Body of the consultation list request; no caller fills any field.
 */
public class MyAsk {
}
