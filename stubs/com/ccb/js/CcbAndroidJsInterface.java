/*
 * Stand-in for the bank's JavaScript bridge SDK (com.ccb.js, a bank SDK that was never public). The
 * app registers it on its web view as "ccb_android_js_object"; the bank's page calls that object
 * only for the bank app's own features, none of which exist here, so the stand-in offers the page
 * no methods and the page's calls find nothing.
 */
package com.ccb.js;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class CcbAndroidJsInterface {

    public CcbAndroidJsInterface(Activity activity, String appKey, LinearLayout container, WebView webView) {
    }
}
