package com.midanor.dtdataengine.bean;

/**
 * Result of checking an existing account for linking. data.code tells the outcome (420 wrong
 * account or password, 421 cannot be linked, 221 to confirm, 220 conflicting information); the
 * *Privy fields are masked values.
 */
public class ConnectedAccountResult {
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
        private Integer code;
        private String username;
        private String realNamePrivy;
        private String idCodePrivy;
        private String label;
        private String mobile;
        private String mobilePrivy;

        public Integer getCode() {
            return code;
        }

        public String getUsername() {
            return username;
        }

        public String getRealNamePrivy() {
            return realNamePrivy;
        }

        public String getIdCodePrivy() {
            return idCodePrivy;
        }

        public String getLabel() {
            return label;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMobilePrivy() {
            return mobilePrivy;
        }
    }
}
