/*
 * Holds pages right of centre in place by shifting them back width times position; other pages get
 * no shift.
 */
package com.midanor.dtuniversalbanner.transform;

import android.view.View;

public class StackTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setTranslationX(position < 0 ? 0 : -view.getWidth() * position);
    }

}
