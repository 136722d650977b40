/*
 * Shrinks each page to 1 minus its distance from position 0, e.g. 0.75 at ±0.25, pivoting at
 * mid-height on the edge away from the centre.
 */
package com.midanor.dtuniversalbanner.transform;

import android.view.View;

public class ScaleInOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0 ? 0 : view.getWidth());
        view.setPivotY(view.getHeight() / 2f);
        view.setScaleX(position < 0 ? 1f + position : 1f - position);
        view.setScaleY(position < 0 ? 1f + position : 1f - position);
    }

}
