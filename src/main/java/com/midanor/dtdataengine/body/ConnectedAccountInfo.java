/*
 * Holds a username, a password and a client id, each set on its own; none of them has a getter.
 */
package com.midanor.dtdataengine.body;

/**
 * Credentials of an account of a connected platform.
 */
public class ConnectedAccountInfo {

    private String username;
    private String password;
    private String clientId;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
