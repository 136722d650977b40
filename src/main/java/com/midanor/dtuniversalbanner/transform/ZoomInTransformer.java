/*
 * Scales pages around their middle by 1 minus their distance from centre, e.g. 0.6 at ±0.4, and
 * sets alpha 0 on pages more than one page away.
 */
package com.midanor.dtuniversalbanner.transform;

import android.view.View;

public class ZoomInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        final float scale = position < 0 ? position + 1f : Math.abs(1f - position);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setAlpha((position < -1f || position > 1f) ? 0f : 1f - (scale - 1f));
    }

}
