package com.midanor.dtdataengine.body;

/**
 * Body of the card status request; no caller fills any field.
 */
public class CardStatus {
}
