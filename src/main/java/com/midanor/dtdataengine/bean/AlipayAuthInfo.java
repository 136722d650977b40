package com.midanor.dtdataengine.bean;

/**
 * data is the signed auth info string handed to the payment app's AuthTask.
 */
public class AlipayAuthInfo {
    private boolean success;
    private String errorDetail;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getData() {
        return data;
    }
}
