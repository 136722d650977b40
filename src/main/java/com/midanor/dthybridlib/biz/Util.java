/*
 * Exposes BaseUtil's handlers under this class, handing it the same web view and context.
 */
package com.midanor.dthybridlib.biz;

import android.content.Context;

import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;

/**
 * Description: 简单的工具类或显示性控件
 */
public class Util extends BaseUtil {
    public Util(BridgeWebView bridgeWebView, Context context) {
        super(bridgeWebView, context);
    }
}
