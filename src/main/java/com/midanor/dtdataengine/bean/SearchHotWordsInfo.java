package com.midanor.dtdataengine.bean;

/**
 * The search hot words of a region. hotWordFirst is the hint in the search box; hotWordList is
 * the rest, comma separated.
 */
public class SearchHotWordsInfo {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String hotWordFirst;
        private String hotWordList;

        public String getHotWordFirst() {
            return hotWordFirst;
        }

        public String getHotWordList() {
            return hotWordList;
        }
    }
}
