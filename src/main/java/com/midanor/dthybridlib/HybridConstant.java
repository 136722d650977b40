/*
 * Shared constants for the hybrid layer: activity request codes, string keys, the bridge handler
 * name and a list of URL scheme prefixes, all implicitly public static final.
 */
package com.midanor.dthybridlib;

import java.util.Arrays;
import java.util.List;

public interface HybridConstant {
    int REQUEST_CODE_SCAN = 0;
    int REQUEST_CODE_CAPTURE = 1;
    int REQUEST_CODE_CHOOSE_IMAGE = 2;
    int REQUEST_CODE_CHOOSE_VIDEO = 3;
    int REQUEST_CODE_SHOOT = 4;

    int PERMISSION_REQUEST_CODE_AUDIO = 11;

    String HYBRID_URL = "url";

    String TAG = "Hybrid";
    String U_LONGITUDE_FROM_GAODE = "LONGITUDE";
    String U_LATITUDE_FROM_GAODE = "LATITUDE";

    /**
     * HybridActivity.initWebView registers its single bridge handler under this name.
     */
    String sFunction = "dd.native.call";
    String SIGN_SECRET = "YOUR_SIGN_SECRET";
    String KEY_PREFIX = "dthybrid_";


    List<String> URL_SCHEMES = Arrays.asList(
            "zwfw://",
            "hnzw://",
            "hnzwfw://",
            "qdzwfw://",
            "syzwfw://",
            "nnzwfw://",
            "alipays://",
            "zhengwt://"
    );

}
