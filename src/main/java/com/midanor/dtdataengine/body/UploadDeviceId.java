package com.midanor.dtdataengine.body;

/**
 * Reports the push device id and the phone's device id of a user.
 */
public class UploadDeviceId {

    private String userId;
    private String aliDeviceId;
    private String phoneDeviceId;

    public UploadDeviceId(String userId, String aliDeviceId, String phoneDeviceId) {
        this.userId = userId;
        this.aliDeviceId = aliDeviceId;
        this.phoneDeviceId = phoneDeviceId;
    }
}
