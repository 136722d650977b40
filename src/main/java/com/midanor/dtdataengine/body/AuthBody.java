/*
 * Collects the fields of one real-name authentication request through setters. Only the id number
 * has a getter, so it is the only value that can be read back.
 */
package com.midanor.dtdataengine.body;

/**
 * Real-name authentication: name, id number, optional face image or driving licence, and the channel.
 */
public class AuthBody {

    private String token;
    private String name;
    private String idCode;
    private String image;
    private String driverLicence;
    /**
     * Each field is set independently, so nothing here ties the channel to whether the image or
     * the licence is filled.
     */
    private String authChannelId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDriverLicence(String driverLicence) {
        this.driverLicence = driverLicence;
    }

    public void setAuthChannelId(String authChannelId) {
        this.authChannelId = authChannelId;
    }
}
