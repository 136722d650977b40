/*
 * Collects the token, name, ID card number, licence number and channel for one driving licence
 * check through setters; no field can be read back.
 */
package com.midanor.dtdataengine.body;

/**
 * Identity check through a driving licence.
 */
public class DrivingAuth {

    private String token;
    private String name;
    /**
     * Named idCard here, unlike the idCode of the other authentication bodies.
     */
    private String idCard;
    private String driverLicence;
    private String channel;

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setDriverLicence(String driverLicence) {
        this.driverLicence = driverLicence;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
