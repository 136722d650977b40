package com.midanor.dtdataengine.body;

/**
 * Identity check with the auth code handed back by the payment app.
 */
public class AlipayAuth {

    private String token;
    private String authCode;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
