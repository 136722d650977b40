/*
 * Image-selector ImageLoader bound to a SuggestActivity: the selector asks it to show the image at
 * a path in a given ImageView, and that drawing has a native body.
 */
package com.midanor.dtfeedback.activity;

import android.content.Context;
import android.widget.ImageView;

import com.j2c.enhance.SoLoad1337414219;
import com.yancy.imageselector.ImageLoader;

class SuggestActivity$6 implements ImageLoader {
    /**
     * Outer activity, final after construction, so one loader is tied to a single activity
     * instance.
     */
    final SuggestActivity this$0;

    // Loads the native implementations of this class's methods.
    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SuggestActivity$6.class);
    }

    SuggestActivity$6(SuggestActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public native void displayImage(Context context, String path, ImageView imageView);
}
