/*
 * Read-only holder with getters but no setters for an icon size, font size, id, type and icon
 * example; a new instance returns nulls and zeros.
 */
package com.midanor.dtdataengine.bean;

public class OldModeInfo {
    private String iconSize;
    private int fontSize;
    private int id;
    private int type;
    private String iconExample;

    public String getIconSize() {
        return iconSize;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getIconExample() {
        return iconExample;
    }
}
