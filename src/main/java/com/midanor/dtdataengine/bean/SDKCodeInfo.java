package com.midanor.dtdataengine.bean;

/**
 * Reply of the face SDK licence service. result is the licence text, or null when none was
 * granted; callers then do not start the SDK.
 */
public class SDKCodeInfo {
    private String result;

    public String getResult() {
        return result;
    }
}
