/*
 * Concrete map bridge that adds nothing, so callers get BaseMap's locate and search unchanged.
 */
package com.midanor.dthybridlib.biz;

import android.content.Context;

import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;

public class Map extends BaseMap {

    public Map(BridgeWebView bridgeWebView, Context context) {
        super(bridgeWebView, context);
    }

}
