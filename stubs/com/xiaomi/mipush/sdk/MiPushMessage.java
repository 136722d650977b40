/*
 * Stand-in for the Xiaomi push SDK's message (com.xiaomi.mipush.sdk, a vendor jar no registry
 * serves): title, content and the extra key/value pairs of a pushed message.
 */
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage {
    private final String mTitle;
    private final String mContent;
    private final Map<String, String> mExtra;

    MiPushMessage(String title, String content, Map<String, String> extra) {
        mTitle = title;
        mContent = content;
        mExtra = extra;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public Map<String, String> getExtra() {
        return mExtra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + mTitle + ", content=" + mContent + ", extra=" + mExtra + "}";
    }
}
