package com.midanor.dtdataengine.bean;

/**
 * Reply to the service list by exhibition categories. Nothing reads the data's fields, so it
 * stays the parsed JSON tree (maps and lists), which is cached back as the same JSON.
 */
public class NestedServiceInfo {
    private boolean success;
    private String errorDetail;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public Object getData() {
        return data;
    }
}
