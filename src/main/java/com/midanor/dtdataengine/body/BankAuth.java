/*
 * Collects the token, real name, id number, bank card number, mobile number and channel for one
 * bank card identity check, each through its own setter; no field can be read back.
 */
package com.midanor.dtdataengine.body;

/**
 * Identity check through a bank card.
 */
public class BankAuth {

    private String token;
    private String realName;
    private String idCode;
    private String bankNo;
    private String mobile;
    private String channel;

    public void setToken(String token) {
        this.token = token;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
