package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * The signed-in user's account. resultCode 3 means the token is no longer valid (signed in
 * elsewhere or expired).
 */
public class UserInfo {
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
     * username and idnum are the display forms of the real name and ID number; originalName,
     * originalIdnum and originalPhone are the full values. authlevel is "1" to "4" as text;
     * registerWay reads 0 when absent.
     */
    public static class DataBean {
        private String username;
        private String nickName;
        private String headpicture;
        private String mobilephone;
        private String originalPhone;
        private String idnum;
        private String originalIdnum;
        private String originalName;
        private String driverCode;
        private String authlevel;
        private int registerWay;
        private List<IdentitiesBean> identities;

        public String getUsername() {
            return username;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadpicture() {
            return headpicture;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getOriginalPhone() {
            return originalPhone;
        }

        public String getIdnum() {
            return idnum;
        }

        public String getOriginalIdnum() {
            return originalIdnum;
        }

        public String getOriginalName() {
            return originalName;
        }

        public String getDriverCode() {
            return driverCode;
        }

        public String getAuthlevel() {
            return authlevel;
        }

        public int getRegisterWay() {
            return registerWay;
        }

        public List<IdentitiesBean> getIdentities() {
            return identities;
        }

        /**
         * One identity document of the user.
         */
        public static class IdentitiesBean {
            private String idCode;

            public String getIdCode() {
                return idCode;
            }
        }
    }
}
