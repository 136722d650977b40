/*
 * Holds the home page banner reply. data wraps the list of banner pages, a single message of
 * MessageInfo's item type, and messageSort.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * The home page banners, plus one message shown among them at page index messageSort.
 */
public class BannerInfo {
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
        private List<BannerContentListBean> bannerContentList;
        /**
         * Reuses the item type of the message list, so it carries the same fields as one entry of
         * MessageInfo.
         */
        private MessageInfo.DataBeanX.DataBean messageContent;
        /**
         * Arrives as a String, so it has to be parsed to an int before it can serve as a page
         * index.
         */
        private String messageSort;

        public List<BannerContentListBean> getBannerContentList() {
            return bannerContentList;
        }

        public MessageInfo.DataBeanX.DataBean getMessageContent() {
            return messageContent;
        }

        public String getMessageSort() {
            return messageSort;
        }

        /**
         * One banner page.
         */
        public static class BannerContentListBean {
            private String title;
            private String img;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
