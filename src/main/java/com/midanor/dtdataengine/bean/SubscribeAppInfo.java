package com.midanor.dtdataengine.bean;

/**
 * Reply to subscribing or unsubscribing a service. Only the reply's success flag and error text are read.
 */
public class SubscribeAppInfo {
    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
