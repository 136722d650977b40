package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Search results, grouped by category. With no results, emptyUrl and emptyDescription may give
 * the picture and text to show instead.
 */
public class SearchInfo {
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
        private List<ResultsBean> results;
        private String emptyUrl;
        private String emptyDescription;

        public List<ResultsBean> getResults() {
            return results;
        }

        public String getEmptyUrl() {
            return emptyUrl;
        }

        public String getEmptyDescription() {
            return emptyDescription;
        }

        /**
         * The hits of one category: "01" services, "02" guides, "03" news, "04" specials.
         */
        public static class ResultsBean {
            private String categoryCode;
            private List<HitsBean> hits;

            public String getCategoryCode() {
                return categoryCode;
            }

            public List<HitsBean> getHits() {
                return hits;
            }

            /**
             * One hit. Services fill serviceName and the opening fields (level, type, status,
             * operateCode, serviceAuthenticationStr); other categories fill title. A special whose
             * urlType is 2 opens the page exhibition pageInfoId instead of url.
             */
            public static class HitsBean {
                private String serviceName;
                private String title;
                private String regionName;
                private String url;
                private int urlType;
                private String pageInfoId;
                private int level;
                private int type;
                private int status;
                private String operateCode;
                private String serviceAuthenticationStr;

                public String getServiceName() {
                    return serviceName;
                }

                public String getTitle() {
                    return title;
                }

                public String getRegionName() {
                    return regionName;
                }

                public String getUrl() {
                    return url;
                }

                public int getUrlType() {
                    return urlType;
                }

                public String getPageInfoId() {
                    return pageInfoId;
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
}
