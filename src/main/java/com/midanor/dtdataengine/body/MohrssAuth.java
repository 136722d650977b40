package com.midanor.dtdataengine.body;

/**
 * Body of the social security card authentication; no caller fills any field.
 */
public class MohrssAuth {
}
