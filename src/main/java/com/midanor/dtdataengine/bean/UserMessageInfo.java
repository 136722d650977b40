package com.midanor.dtdataengine.bean;

/**
 * Holder of the message group header type.
 */
public class UserMessageInfo {

    /**
     * The header of one app's messages: its name, icon, time of the newest message and how many
     * are unread.
     */
    public static class MessageInfo {
        private String appName;
        private String appIcon;
        private String createTime;
        private int unReadNum;

        public String getAppName() {
            return appName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getUnReadNum() {
            return unReadNum;
        }
    }
}
