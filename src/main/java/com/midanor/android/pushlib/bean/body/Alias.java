/*
 * Pairs a device id with a list of aliases, set once in the constructor.
 */
package com.midanor.android.pushlib.bean.body;

import java.util.List;

public class Alias {
    private String deviceId;
    private List<String> alias;

    public Alias (String deviceId, List<String> alias) {
        this.deviceId = deviceId;
        this.alias = alias;
    }
}
