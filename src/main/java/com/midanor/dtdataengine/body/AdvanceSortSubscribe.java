/*
 * Carries an image string and a service id string, both fixed at construction, as one request
 * payload.
 */
package com.midanor.dtdataengine.body;

public class AdvanceSortSubscribe {

    private String imgStr;
    private String serviceIdStr;

    public AdvanceSortSubscribe(String imgStr, String serviceIdStr) {
        this.imgStr = imgStr;
        this.serviceIdStr = serviceIdStr;
    }
}
