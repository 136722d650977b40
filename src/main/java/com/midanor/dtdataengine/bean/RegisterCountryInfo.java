/*
 * Maps the nationality reply: the success flag, the error text and the list of code and name
 * pairs, read only through getters.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * The nationalities offered at registration: code is sent, name is shown.
 */
public class RegisterCountryInfo {
    private boolean success;
    private String errorDetail;
    /**
     * Null when the reply omits the list, so check it before iterating.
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
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
