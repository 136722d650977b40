package com.midanor.dtdataengine.body;

/**
 * Body of the requests that only need the access token.
 */
public class Token {

    private String token;

    public Token(String token) {
        this.token = token;
    }
}
