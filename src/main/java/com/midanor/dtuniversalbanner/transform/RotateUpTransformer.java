/*
 * Tilts each page in its plane around the centre of its top edge by -15 degrees per unit of
 * position, e.g. -15 degrees at position 1.
 */
package com.midanor.dtuniversalbanner.transform;

import android.view.View;

public class RotateUpTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();

        view.setPivotX(width * 0.5f);
        view.setPivotY(0);
        view.setTranslationX(0);
        view.setRotation(ROT_MOD * position);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
