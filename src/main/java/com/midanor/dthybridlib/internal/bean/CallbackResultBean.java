package com.midanor.dthybridlib.internal.bean;

/**
 * The answer a bridge call gives the page: {errorCode, errorMessage, result}.
 */
public class CallbackResultBean {
    private String errorCode;
    private String errorMessage;
    private Object result;

    public CallbackResultBean(String errorCode, String errorMessage, Object result) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.result = result;
    }
}
