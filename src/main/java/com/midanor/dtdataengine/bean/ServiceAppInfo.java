/*
 * Maps the regional service reply into an envelope around a list of categories. Each
 * ServiceAppInfoBean pairs a ServiceCategoryDataBoBean, which holds only the category name, with
 * the list of that category's ServiceAppBean entries. With no setters, every value comes from the
 * parsed reply; absent strings and lists read null.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * All services of a region, grouped by service category.
 */
public class ServiceAppInfo {
    private boolean success;
    private String errorDetail;
    /**
     * Null when the reply omits it, so check it before iterating.
     */
    private List<ServiceAppInfoBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public List<ServiceAppInfoBean> getData() {
        return data;
    }

    /**
     * One category and its services.
     */
    public static class ServiceAppInfoBean {
        /**
         * Null when absent, so calling getName() on it then throws NullPointerException.
         */
        private ServiceCategoryDataBoBean serviceCategoryDataBo;
        /**
         * Null when absent, independently of the category, so a category can arrive with no
         * service list.
         */
        private List<ServiceAppBean> serviceInfoDos;

        public ServiceCategoryDataBoBean getServiceCategoryDataBo() {
            return serviceCategoryDataBo;
        }

        public List<ServiceAppBean> getServiceInfoDos() {
            return serviceInfoDos;
        }

        public static class ServiceCategoryDataBoBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * One service. Numbers read 0 when absent.
         */
        public static class ServiceAppBean {
            /**
             * Reads 0 when absent, so a 0 does not prove a real id.
             */
            private int serviceId;
            private String serviceName;
            private String img;
            private String url;
            /**
             * level, type and status are the opening fields, as in the SearchInfo and
             * SelectPageExInfo entries.
             */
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

            public String getImg() {
                return img;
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
        }
    }
}
