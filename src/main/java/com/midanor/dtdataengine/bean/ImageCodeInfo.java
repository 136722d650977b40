package com.midanor.dtdataengine.bean;

/**
 * A picture captcha: image is the Base64 picture, codeId names it when the typed code is sent.
 */
public class ImageCodeInfo {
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
        private String codeId;
        private String image;

        public String getCodeId() {
            return codeId;
        }

        public String getImage() {
            return image;
        }
    }
}
