package com.midanor.dtdataengine.body;

/**
 * Sets an uploaded file as the user's avatar.
 */
public class SetAvatar {

    private String token;
    private String fileId;

    public SetAvatar(String token, String fileId) {
        this.token = token;
        this.fileId = fileId;
    }
}
