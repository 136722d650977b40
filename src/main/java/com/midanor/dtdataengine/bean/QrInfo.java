package com.midanor.dtdataengine.bean;

/**
 * Reply to the electronic ID QR code request. Only native code reads the data, so it stays the
 * parsed JSON value.
 */
public class QrInfo {
    private boolean success;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }
}
