/*
 * Request body for AuthService's authApply and policeSrInit calls, carrying a token, a
 * picture-controls version and a type.
 */
package com.midanor.dtdataengine.body;

public class AuthApply {

    String token;
    String pictureControlsVersion;
    String type;

    public AuthApply(String token, String pictureControlsVersion, String type) {
        this.token = token;
        this.pictureControlsVersion = pictureControlsVersion;
        this.type = type;
    }
}
