/*
 * Stand-in for the yancy ImageSelector library's entry point: opens ImageSelectorActivity with
 * request code 1002; its result carries the picked paths as the "select_result" string list.
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    static final int IMAGE_REQUEST_CODE = 1002;
    static final String EXTRA_RESULT = "select_result";

    /** The options of the picking under way; the app's loader cannot travel in an Intent. */
    static ImageConfig sConfig;

    public static void open(Activity activity, ImageConfig config) {
        sConfig = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), IMAGE_REQUEST_CODE);
    }
}
