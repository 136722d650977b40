package com.midanor.dtdataengine.bean;

/**
 * The data of a started live certification: bizNo and ticketId identify it for the result
 * report, url is the page that performs it.
 */
public class ZhiMaLiveAuthInfo {
    private String bizNo;
    private String ticketId;
    private String url;

    public String getBizNo() {
        return bizNo;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getUrl() {
        return url;
    }
}
