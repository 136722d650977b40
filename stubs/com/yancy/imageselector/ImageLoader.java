/*
 * Stand-in for the yancy ImageSelector library's image loader: the app draws each picture of the
 * picker's grid.
 */
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
