package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * One page of the user's feedback, with the total count over all pages.
 */
public class FeedbackInfo {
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
        private int total;
        private List<FeedbackDoListBean> feedbackDoList;

        public int getTotal() {
            return total;
        }

        public List<FeedbackDoListBean> getFeedbackDoList() {
            return feedbackDoList;
        }

        /**
         * One feedback. image holds the screenshot urls separated by ';'; status 0 means not yet
         * answered. The times are milliseconds since the epoch.
         */
        public static class FeedbackDoListBean {
            private String content;
            private String image;
            private long createTime;
            private int status;
            private String response;
            private long replyTime;

            public String getContent() {
                return content;
            }

            public String getImage() {
                return image;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getStatus() {
                return status;
            }

            public String getResponse() {
                return response;
            }

            public long getReplyTime() {
                return replyTime;
            }
        }
    }
}
