package com.midanor.dtdataengine.body;

/**
 * Result of a live face check, sent back with the ids the check was started with.
 */
public class ZhiMaLiveParam {

    private String token;
    private String userName;
    private String idCard;
    private String bizNo;
    private String ticketId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
