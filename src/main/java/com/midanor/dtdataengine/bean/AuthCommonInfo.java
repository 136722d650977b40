/*
 * Response holder with a numeric code, a sub code, two messages and a data string, exposed only
 * through getters; a new instance returns 0 and nulls.
 */
package com.midanor.dtdataengine.bean;

public class AuthCommonInfo {
    private int code;
    private String subCode;
    private String msg;
    private String subMsg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public String getData() {
        return data;
    }
}
