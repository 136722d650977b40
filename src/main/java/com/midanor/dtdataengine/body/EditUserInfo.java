package com.midanor.dtdataengine.body;

/**
 * Changes the display name of the logged-in user.
 */
public class EditUserInfo {

    private String token;
    private String displayName;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
