package com.midanor.dtdataengine.body;

/**
 * Body of the image authentication calls; no caller fills any field.
 */
public class AuthWithImage {
}
