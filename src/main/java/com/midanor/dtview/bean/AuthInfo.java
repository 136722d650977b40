package com.midanor.dtview.bean;

/**
 * One identity check row: its name, icon, channel id and whether the user has passed it.
 */
public class AuthInfo {
    private int id;
    private String text;
    private int resId;
    private boolean authed;

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isAuthed() {
        return authed;
    }

    public void setAuthed(boolean authed) {
        this.authed = authed;
    }
}
