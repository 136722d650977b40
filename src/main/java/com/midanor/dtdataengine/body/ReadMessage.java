package com.midanor.dtdataengine.body;

/**
 * Marks the messages of one app as read.
 */
public class ReadMessage {

    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
