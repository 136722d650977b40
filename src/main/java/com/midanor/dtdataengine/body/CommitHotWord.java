package com.midanor.dtdataengine.body;

/**
 * Reports a searched word so that it counts toward the hot words of the region.
 */
public class CommitHotWord {

    private String word;
    private String regionCode;
    private String userId;

    public void setWord(String word) {
        this.word = word;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
