package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * The services the user has subscribed, in the user's order. data may be null or empty.
 */
public class SubscribeExhibitionInfo {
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
     * One subscribed service. socked 1 means it cannot be unsubscribed; color is the section
     * title colour. Numbers read 0 when absent.
     */
    public static class DataBean {
        private int serviceId;
        private String serviceName;
        private String serviceImg;
        private String url;
        private String color;
        private int socked;
        private int level;
        private int type;
        private int status;
        private String operateCode;
        private String serviceAuthenticationStr;

        public int getServiceId() {
            return serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceImg() {
            return serviceImg;
        }

        public String getUrl() {
            return url;
        }

        public String getColor() {
            return color;
        }

        public int getSocked() {
            return socked;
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
    }
}
