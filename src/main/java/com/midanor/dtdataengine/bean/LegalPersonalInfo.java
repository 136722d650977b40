/*
 * Carries the legal-person profile reply: the success flag, the error text and, in data, the
 * enterprise name and head picture, all read only through getters.
 */
package com.midanor.dtdataengine.bean;

/**
 * The profile of a logged-in legal person (enterprise).
 */
public class LegalPersonalInfo {
    /**
     * Reads false when the reply omits it, as for a failure.
     */
    private boolean success;
    private String errorDetail;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String enterpriseName;
        private String headpicture;

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public String getHeadpicture() {
            return headpicture;
        }
    }
}
