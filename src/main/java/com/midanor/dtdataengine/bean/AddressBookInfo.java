package com.midanor.dtdataengine.bean;

/**
 * Reply of the citizen phone book request; only the envelope is read.
 */
public class AddressBookInfo {
    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
