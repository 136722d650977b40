package com.midanor.dtdataengine.bean;

/**
 * Reply to the citizen phone book search. Only the reply's success flag and error text are read.
 */
public class SearchAddressBookInfo {
    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
