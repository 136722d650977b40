package com.midanor.dtdataengine.body;

/**
 * Asks which authentication channels apply to a user type.
 */
public class ChannelV2 {

    private String token;
    private String type;

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }
}
