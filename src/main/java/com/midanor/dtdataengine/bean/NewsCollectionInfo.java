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
         * One collection record; id is what the delete request names.
         */
        public static class DataBeanX {
            private int id;
            private DataBean data;

            public int getId() {
                return id;
            }

            public DataBean getData() {
                return data;
            }

            /**
             * The collected news item; url is the page that opens on a tap.
             */
            public static class DataBean {
                private String url;
                private String title;

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
