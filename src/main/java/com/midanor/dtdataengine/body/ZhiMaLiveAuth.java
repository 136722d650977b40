/*
 * Builds a face-authentication request whose channel is always fixed to zhimaAlipayFaceSdk. The
 * name, id card, self flag, token and return URL come from the caller.
 */
package com.midanor.dtdataengine.body;

public class ZhiMaLiveAuth {

    private String authenticationChannel;
    private String name;
    private String idCard;
    private int isSelf;
    private String token;
    private String returnUrl;

    public ZhiMaLiveAuth(String name, String idCard, int isSelf, String token, String returnUrl) {
        this.authenticationChannel = "zhimaAlipayFaceSdk";
        this.name = name;
        this.idCard = idCard;
        this.isSelf = isSelf;
        this.token = token;
        this.returnUrl = returnUrl;
    }
}
