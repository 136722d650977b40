/*
 * Maps the message list reply: an envelope of success flag and error text around DataBeanX, which
 * pairs the total over all pages with this page's messages. The fields have no setters, so every
 * value comes from the parsed reply; absent ints read 0, while absent strings and lists read null.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * One page of the user's messages, with the total count over all pages.
 */
public class MessageInfo {
    private boolean success;
    private String errorDetail;
    /**
     * Null when the reply has no data, so getData().getTotal() then throws NullPointerException.
     */
    private DataBeanX data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Counts messages over all pages, not the size of data: with 20 messages and pages of 10,
         * this reads 20 while data holds 10.
         */
        private int total;
        /**
         * Null when the reply omits the list, and on a page it may hold fewer entries than total.
         */
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One message from an app. messageType is "text", "image", "image-text", "pay" or
         * "process"; isRead is 1 once read, 0 before; paymentType 0 means paid, otherwise
         * refunded. A "process" message also lists its steps, the time each step was reached and
         * the index of the current step.
         */
        public static class DataBean {
            private String appId;
            private String appName;
            private String appIcon;
            /**
             * Kept as the reply's text, not epoch milliseconds, unlike the times in FeedbackInfo.
             */
            private String createTime;
            /**
             * An absent value reads 0, the same as unread.
             */
            private int isRead;
            private String messageType;
            private String title;
            private String text;
            private String imgUrl;
            private String contentUrl;
            private String actionName1;
            private String actionUrl1;
            private String actionName2;
            private String actionUrl2;
            /**
             * The amount stays text, so any arithmetic on it needs parsing first.
             */
            private String paymentMoney;
            /**
             * An absent value reads 0, which the rule above treats as paid.
             */
            private int paymentType;
            /**
             * An absent value reads 0, which points at the first entry of processList.
             */
            private int currentProcess;
            private List<String> processList;
            private List<String> timePointList;

            public String getAppId() {
                return appId;
            }

            public String getAppName() {
                return appName;
            }

            public String getAppIcon() {
                return appIcon;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIsRead() {
                return isRead;
            }

            public String getMessageType() {
                return messageType;
            }

            public String getTitle() {
                return title;
            }

            public String getText() {
                return text;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getContentUrl() {
                return contentUrl;
            }

            public String getActionName1() {
                return actionName1;
            }

            public String getActionUrl1() {
                return actionUrl1;
            }

            public String getActionName2() {
                return actionName2;
            }

            public String getActionUrl2() {
                return actionUrl2;
            }

            public String getPaymentMoney() {
                return paymentMoney;
            }

            public int getPaymentType() {
                return paymentType;
            }

            public int getCurrentProcess() {
                return currentProcess;
            }

            public List<String> getProcessList() {
                return processList;
            }

            public List<String> getTimePointList() {
                return timePointList;
            }
        }
    }
}
