package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * The news categories. The first category is the one the home page shows.
 */
public class NewsInfo {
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
        private List<CategoryListBean> categoryList;

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        /**
         * One category: its id is what the news list request takes, its name is the tab title.
         */
        public static class CategoryListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
