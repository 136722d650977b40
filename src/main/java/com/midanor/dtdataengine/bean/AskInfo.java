package com.midanor.dtdataengine.bean;

/**
 * Reply of the user's question list request; only the envelope is read.
 */
public class AskInfo {
    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
