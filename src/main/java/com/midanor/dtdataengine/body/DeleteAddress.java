package com.midanor.dtdataengine.body;

/**
 * Deletes one address of the user.
 */
public class DeleteAddress {

    private String addressId;
    private String token;

    public DeleteAddress(String addressId, String token) {
        this.addressId = addressId;
        this.token = token;
    }
}
