/*
 * Read-only upload outcome made of a success flag and a data string, with no setters.
 */
package com.midanor.dthybridlib.bean;

public class UploadResult {
    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
