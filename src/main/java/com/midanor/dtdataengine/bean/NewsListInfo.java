package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * One page of news in a category. data is the page in server order and may be null or empty.
 */
public class NewsListInfo {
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
     * One news entry. type picks the layout (NewsType index); liked tells whether the current
     * user has liked it. Numbers read 0 and liked reads false when absent.
     */
    public static class DataBean {
        private String id;
        private int type;
        private String title;
        private String excerpter;//来源
        private String publishTime;
        private String url;
        private String pic1;
        private String pic2;
        private String pic3;
        private int likeNum;
        private int pv;
        private boolean liked;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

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

        public String getPic2() {
            return pic2;
        }

        public String getPic3() {
            return pic3;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getPv() {
            return pv;
        }

        public boolean isLiked() {
            return liked;
        }
    }
}
