/*
 * Tilts each page in its own plane around the centre of its bottom edge.
 */
package com.midanor.dtuniversalbanner.transform;

import android.view.View;

public class RotateDownTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View page, final float position) {
        final float width = page.getWidth();
        final float height = page.getHeight();

        page.setPivotX(width * 0.5f);
        page.setPivotY(height);
        // -15 × -1.25 gives 18.75 degrees per unit of position, so a page at 1 turns 18.75
        // degrees.
        page.setRotation(ROT_MOD * position * -1.25f);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
