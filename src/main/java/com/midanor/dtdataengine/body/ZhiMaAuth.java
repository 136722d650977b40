package com.midanor.dtdataengine.body;

/**
 * Starts a credit-score identity check; the return url brings the user back to the app.
 */
public class ZhiMaAuth {

    private String name;
    private String idCard;
    private String returnUrl;
    private String token;

    public ZhiMaAuth(String name, String idCard, String returnUrl) {
        this.name = name;
        this.idCard = idCard;
        this.returnUrl = returnUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
