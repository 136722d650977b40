/*
 * Collects a code, two device ids and a channel through separate setters, so a caller fills it
 * step by step before use. Only the channel can be read back through this class.
 */
package com.midanor.dtdataengine.body;

public class ThirdLogin {

    private String code;
    private String phoneDeviceId;
    private String aliDeviceId;
    private String channel;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhoneDeviceId(String phoneDeviceId) {
        this.phoneDeviceId = phoneDeviceId;
    }

    public void setAliDeviceId(String aliDeviceId) {
        this.aliDeviceId = aliDeviceId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
