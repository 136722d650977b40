package com.midanor.dtdataengine.body;

/**
 * Body of the second registration step; no caller fills any field.
 */
public class SecondStepRegistration {
}
