package com.midanor.dtdataengine.body;

/**
 * Body of the card QR code request; no caller fills any field.
 */
public class QrCode {
}
