package com.midanor.dtdataengine.bean;

/**
 * The plain reply envelope. data is whatever JSON value the request returns (for example the url
 * of an uploaded image as a String). resultCode 3 means the login has expired.
 */
public class CommonInfo {
    private boolean success;
    private String errorDetail;
    private int resultCode;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Object getData() {
        return data;
    }
}
