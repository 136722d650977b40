package com.midanor.dtdataengine.bean;

/**
 * A card's status. Only the presence of data is checked, so it is kept as whatever JSON value the
 * server sends.
 */
public class CardStatusInfo {
    private boolean success;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }
}
