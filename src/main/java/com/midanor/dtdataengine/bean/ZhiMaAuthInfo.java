package com.midanor.dtdataengine.bean;

/**
 * A started certification: bizNo identifies it, url is the page that performs it.
 */
public class ZhiMaAuthInfo {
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
        private String bizNo;
        private String url;

        public String getBizNo() {
            return bizNo;
        }

        public String getUrl() {
            return url;
        }
    }
}
