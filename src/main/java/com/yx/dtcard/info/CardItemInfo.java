/*
 * Plain data holder with no logic. Each getter returns exactly what its setter stored. Unset
 * strings read null and an unset bgId reads 0.
 */
package com.yx.dtcard.info;

/**
 * One row of the card screens: a card (name, masked number, background image, text colours as
 * "#RRGGBB") or a key/value line (tvLeft, tvRight).
 */
public class CardItemInfo {
    private String name;
    private String info;
    /**
     * Held as an int, so an unset value reads 0. Nothing here checks that it refers to a real
     * image.
     */
    private int bgId;
    private String tvLeft;
    private String tvRight;
    /**
     * Colours stay strings here. Nothing in this class checks their format or parses them, so a
     * bad value passes through unchanged.
     */
    private String tvNameColor;
    private String tvInfoColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public String getTvLeft() {
        return tvLeft;
    }

    public void setTvLeft(String tvLeft) {
        this.tvLeft = tvLeft;
    }

    public String getTvRight() {
        return tvRight;
    }

    public void setTvRight(String tvRight) {
        this.tvRight = tvRight;
    }

    public String getTvNameColor() {
        return tvNameColor;
    }

    public void setTvNameColor(String tvNameColor) {
        this.tvNameColor = tvNameColor;
    }

    public String getTvInfoColor() {
        return tvInfoColor;
    }

    public void setTvInfoColor(String tvInfoColor) {
        this.tvInfoColor = tvInfoColor;
    }
}
