package com.midanor.dtdataengine.bean;

/**
 * Reply to the office item list request. Only the reply's success flag and error text are read.
 */
public class OfficeListInfo {
    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
