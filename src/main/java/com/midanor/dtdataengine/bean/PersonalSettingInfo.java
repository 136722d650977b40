package com.midanor.dtdataengine.bean;

/**
 * The personal user's profile shown on the "mine" page.
 */
public class PersonalSettingInfo {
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

    /**
     * authlevel is "1" to "4" as text; credit is the points total as text.
     */
    public static class DataBean {
        private String username;
        private String nickName;
        private String headpicture;
        private String credit;
        private String authlevel;

        public String getUsername() {
            return username;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadpicture() {
            return headpicture;
        }

        public String getCredit() {
            return credit;
        }

        public String getAuthlevel() {
            return authlevel;
        }
    }
}
