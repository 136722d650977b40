/*
 * Generic result wrapper with a success flag, error detail, result code and typed payload, exposed
 * through getters only.
 */
package com.midanor.android.pushlib.bean;

public class Response<T> {
    private boolean success;
    private String errorDetail;
    private String resultCode;
    private T data;

    public boolean isSuccess () {
        return this.success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getResultCode() {
        return resultCode;
    }

    public T getData() {
        return data;
    }

}
