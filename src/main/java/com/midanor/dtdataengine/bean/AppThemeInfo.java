package com.midanor.dtdataengine.bean;

/**
 * A colour theme. selected is set on the client only, for the theme in use.
 */
public class AppThemeInfo {
    private String id;
    private String colorName;
    private String themeColor;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getColorName() {
        return colorName;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
