/*
 * Pairs a device id with a list of tags, set once at construction.
 */
package com.midanor.android.pushlib.bean.body;

import java.util.List;

public class Tag {
    private String deviceId;
    private List<String> tags;

    public Tag (String deviceId, List<String> tags) {
        this.deviceId = deviceId;
        this.tags = tags;
    }
}
