package com.midanor.dtdataengine.bean;

/**
 * The user's bound cards. Only the presence of data is checked, so it is kept as whatever JSON
 * value the server sends.
 */
public class CardInfo {
    private boolean success;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }
}
