package com.midanor.dtdataengine.body;

/**
 * Body of the per-app message list request; page number and size are carried as strings.
 */
public class AppMessage {

    private String appId;
    private String pageId;
    private String pageSize;

    public AppMessage(String appId, String pageId, String pageSize) {
        this.appId = appId;
        this.pageId = pageId;
        this.pageSize = pageSize;
    }
}
