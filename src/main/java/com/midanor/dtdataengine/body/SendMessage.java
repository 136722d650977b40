package com.midanor.dtdataengine.body;

/**
 * Asks the server to send the user the message of the given type.
 */
public class SendMessage {

    private String token;
    private String type;

    public SendMessage(String token, String type) {
        this.token = token;
        this.type = type;
    }
}
