package com.midanor.dtview.bean;

/**
 * The closing row of a list, with its one line of text.
 */
public class FooterInfo {
    private String tvFooterContent;

    public String getTvFooterContent() {
        return tvFooterContent;
    }

    public void setTvFooterContent(String tvFooterContent) {
        this.tvFooterContent = tvFooterContent;
    }
}
