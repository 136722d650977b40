/*
 * Maps the document-type reply: the success flag, the error text and the list of code and value
 * pairs, each read only through getters.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * The identity document types offered at registration: code is sent, value is shown.
 */
public class RegisterCardTypeInfo {
    private boolean success;
    private String errorDetail;
    /**
     * Null when the reply omits the list, so callers check it before iterating.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String value;

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }
    }
}
