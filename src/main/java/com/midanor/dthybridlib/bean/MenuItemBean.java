/*
 * Immutable menu entry holding an id, an icon id and text, each fixed at construction.
 */
package com.midanor.dthybridlib.bean;

public class MenuItemBean {

    public final String id;
    public final String iconId;
    public final String text;

    public MenuItemBean(String id, String iconId, String text) {
        this.id = id;
        this.iconId = iconId;
        this.text = text;
    }
}
