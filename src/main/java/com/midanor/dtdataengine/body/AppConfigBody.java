package com.midanor.dtdataengine.body;

/**
 * Selects which app configuration entries are asked for.
 */
public class AppConfigBody {

    private String type;
    private String status;
    private String code;

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
