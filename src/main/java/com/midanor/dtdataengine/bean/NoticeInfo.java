package com.midanor.dtdataengine.bean;

/**
 * One announcement. publishTime is the display text; publishTimesTamp is the same moment in epoch
 * milliseconds and stays null when absent, so unboxing it then throws.
 */
public class NoticeInfo {
    private String title;
    private String text;
    private String publishTime;
    private Long publishTimesTamp;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public Long getPublishTimesTamp() {
        return publishTimesTamp;
    }
}
