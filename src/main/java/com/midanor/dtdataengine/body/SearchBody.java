/*
 * Collects the search word, region, category and paging values for one search request through
 * setters; no field can be read back.
 */
package com.midanor.dtdataengine.body;

/**
 * One page of a search; start and size are carried as strings.
 */
public class SearchBody {

    private String word;
    private String regionCode;
    private String categoryCode;
    /**
     * The paging values are strings, so callers must turn the numbers into text before setting
     * them.
     */
    private String startNo;
    private String size;

    public void setWord(String word) {
        this.word = word;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setStartNo(String startNo) {
        this.startNo = startNo;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
