package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Headline news shown in the home banner and the news exhibition. data is the list in server
 * order and may be null or empty.
 */
public class NewsBannerInfo {
    private boolean success;
    private String errorDetail;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One news entry. Counts read 0 when absent; strings stay null.
     */
    public static class DataBean {
        private String title;
        private String excerpter;//来源
        private String publishTime;
        private String url;
        private String pic1;
        private int commentNum;
        private int likeNum;

        public String getTitle() {
            return title;
        }

        public String getExcerpter() {
            return excerpter;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getUrl() {
            return url;
        }

        public String getPic1() {
            return pic1;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getLikeNum() {
            return likeNum;
        }
    }
}
