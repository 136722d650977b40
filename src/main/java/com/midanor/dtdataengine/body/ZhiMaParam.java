/*
 * Plain holder filled through its four setters with the token, the person's name and id card, and
 * bizNo; it has no getters and no logic of its own.
 */
package com.midanor.dtdataengine.body;

/**
 * Result of a credit-score identity check.
 */
public class ZhiMaParam {

    private String token;
    private String name;
    private String idCard;
    private String bizNo;

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }
}
