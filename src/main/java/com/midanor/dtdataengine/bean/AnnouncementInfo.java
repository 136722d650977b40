package com.midanor.dtdataengine.bean;

/**
 * A pop-up announcement. cityCode lists the city codes it is shown for; seconds 0 means the
 * default display time.
 */
public class AnnouncementInfo {
    private String title;
    private String text;
    private String cityCode;
    private int seconds;
    private int closeType;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getCloseType() {
        return closeType;
    }
}
