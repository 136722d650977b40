package com.midanor.dtdataengine.bean;

/**
 * Reply to the account security level request. Nothing reads the data's fields, so it stays the
 * parsed JSON tree.
 */
public class SecurityLevelInfo {
    private boolean success;
    private String errorDetail;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public Object getData() {
        return data;
    }
}
