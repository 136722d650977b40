/*
 * Rotates each page about its vertical axis by -90 degrees times position, hinged on the edge
 * facing the centre, so a page at 0.5 turns -45 degrees.
 */
package com.midanor.dtuniversalbanner.transform;

import android.view.View;

public class CubeInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position > 0 ? 0 : view.getWidth());
        view.setPivotY(0);
        view.setRotationY(-90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

}
