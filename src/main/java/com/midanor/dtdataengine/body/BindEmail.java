package com.midanor.dtdataengine.body;

/**
 * Body of the email binding calls; no caller fills any field.
 */
public class BindEmail {
}
