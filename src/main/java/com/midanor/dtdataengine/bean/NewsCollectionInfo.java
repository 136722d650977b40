package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * The user's collected news. data holds the page, whose own data is the list of records; each
 * record's data is the collected item.
 */
public class NewsCollectionInfo {
    private boolean success;
    private String errorDetail;
    private DataBeanXX data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public DataBeanXX getData() {
        return data;
    }

    public static class DataBeanXX {
        private List<DataBeanX> data;

        public List<DataBeanX> getData() {
            return data;
        }

        /**
         * One collection record.
         */
        public static class DataBeanX {
            private DataBean data;

            public DataBean getData() {
                return data;
            }

            /**
             * The collected news item; url is the page that opens on a tap.
             */
            public static class DataBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
