/*
 * Both values are fixed by the constructor; the class has no setters or getters.
 */
package com.midanor.dtdataengine.body;

/**
 * Makes one address the default.
 */
public class SetDefaultAddress {

    private String addressId;
    private String token;

    public SetDefaultAddress(String addressId, String token) {
        this.addressId = addressId;
        this.token = token;
    }
}
