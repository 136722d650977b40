package com.midanor.dtdataengine.bean;

/**
 * One login or identity-check way switched on by the server, named by its code.
 */
public class AppConfigInfo {
    private String code;

    public String getCode() {
        return code;
    }
}
