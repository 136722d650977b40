/*
 * Rotates each page about its vertical axis by 90 degrees times position, pivoting at mid-height
 * on the edge facing the centre; at -0.5 it turns -45 degrees.
 */
package com.midanor.dtuniversalbanner.transform;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0f ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

}
