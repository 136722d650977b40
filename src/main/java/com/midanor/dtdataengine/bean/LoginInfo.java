package com.midanor.dtdataengine.bean;

/**
 * Reply of the login requests. resultCode 40 from a third-party login means the account still
 * has to be bound, with data.openId naming it.
 */
public class LoginInfo {
    private boolean success;
    private String errorDetail;
    private int resultCode;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * authlevel is "1", "2" or "3" (real-name, real-person, strong real-person).
     */
    public static class DataBean {
        private String token;
        private String refreshToken;
        private String userid;
        private String originalPhone;
        private String authlevel;
        private String openId;
        private boolean newRegister;

        public String getToken() {
            return token;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getUserid() {
            return userid;
        }

        public String getOriginalPhone() {
            return originalPhone;
        }

        public String getAuthlevel() {
            return authlevel;
        }

        public String getOpenId() {
            return openId;
        }

        public boolean isNewRegister() {
            return newRegister;
        }
    }
}
