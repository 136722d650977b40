/*
 * Common read-only view of the notification and pass-through message types that receiver callbacks
 * take.
 */
package com.midanor.android.pushlib.mpush;

import org.json.JSONObject;

public interface MPushMessage {

    String getMsgId();

    String getTitle();

    String getContent();

    JSONObject getExtras();

    String getUrl();

}
