/*
 * Holds the pageId and pageSize paging values that AllMessage callers send as the body of POST
 * /app_api/home/message.
 */
package com.midanor.dtdataengine.body;

public class AllMessage {

    private String pageId;
    private String pageSize;

    public AllMessage(String pageId, String pageSize) {
        this.pageId = pageId;
        this.pageSize = pageSize;
    }
}
