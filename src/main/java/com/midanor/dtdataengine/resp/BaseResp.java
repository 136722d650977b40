package com.midanor.dtdataengine.resp;

/**
 * The server's reply envelope; Gson fills it from {"success", "errorDetail", "data"}.
 */
public class BaseResp<T> {

    private boolean success;
    private String errorDetail;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public T getData() {
        return data;
    }
}
