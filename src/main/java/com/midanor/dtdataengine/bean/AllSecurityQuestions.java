package com.midanor.dtdataengine.bean;

/**
 * Reply of the security question requests. Only the presence of data is checked, so it is kept
 * as whatever JSON value the server sends.
 */
public class AllSecurityQuestions {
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
