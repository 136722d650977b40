/*
 * Maps the page exhibition reply into an envelope around a list of DataBeanX sections, each
 * holding a type and a list of DataBean entries. A single DataBean class serves both section
 * kinds, so each entry carries the union of application and news fields, and only one group is
 * filled. With no setters, values come from the parsed reply, and snake_case names such as
 * link_content keep the reply's keys.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * A special (page exhibition): a list of sections, each either applications (type 1) or news
 * (any other type).
 */
public class SelectPageExInfo {
    private boolean success;
    private String errorDetail;
    /**
     * Null when the reply omits it, so iterate only after a null check.
     */
    private List<DataBeanX> data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    /**
     * One section and its entries.
     */
    public static class DataBeanX {
        /**
         * An absent type reads 0, which counts as a news section, since only 1 marks applications.
         */
        private int type;
        private List<DataBean> data;

        public int getType() {
            return type;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One entry. Application entries fill the service fields (serviceId, serviceName,
         * serviceImg, ownerCityName, tagImg, socked and the opening fields); news entries fill
         * title, intro, pics (comma separated), link_content, content_rate ("w:h"), create_at and
         * modality. type is the news layout there. Numbers read 0 when absent.
         */
        public static class DataBean {
            /**
             * An absent id reads 0, so 0 cannot tell a missing id from a real one.
             */
            private int serviceId;
            private String serviceName;
            private String serviceImg;
            private String ownerCityName;
            private String tagImg;
            /**
             * An int, not a boolean; reads 0 when absent.
             */
            private int socked;
            private String url;
            private int level;
            /**
             * Its meaning depends on the enclosing DataBeanX type, so read that first; reads 0
             * when absent.
             */
            private int type;
            private int status;
            private String operateCode;
            private String serviceAuthenticationStr;
            private String title;
            private String intro;
            /**
             * Split on ',' to get the separate picture urls; null when absent.
             */
            private String pics;
            private String link_content;
            /**
             * Width and height as text: "16:9" splits on ':' into 16 and 9, a ratio of about 1.78.
             */
            private String content_rate;
            private String create_at;
            private int modality;

            public int getServiceId() {
                return serviceId;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getServiceImg() {
                return serviceImg;
            }

            public String getOwnerCityName() {
                return ownerCityName;
            }

            public String getTagImg() {
                return tagImg;
            }

            public int getSocked() {
                return socked;
            }

            public String getUrl() {
                return url;
            }

            public int getLevel() {
                return level;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public String getOperateCode() {
                return operateCode;
            }

            public String getServiceAuthenticationStr() {
                return serviceAuthenticationStr;
            }

            public String getTitle() {
                return title;
            }

            public String getIntro() {
                return intro;
            }

            public String getPics() {
                return pics;
            }

            public String getLink_content() {
                return link_content;
            }

            public String getContent_rate() {
                return content_rate;
            }

            public String getCreate_at() {
                return create_at;
            }

            public int getModality() {
                return modality;
            }
        }
    }
}
