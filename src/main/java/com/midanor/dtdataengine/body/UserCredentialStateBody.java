package com.midanor.dtdataengine.body;

/**
 * Sets the state of one of the user's credentials.
 */
public class UserCredentialStateBody {

    private String token;
    private String type;
    private String permission;

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
