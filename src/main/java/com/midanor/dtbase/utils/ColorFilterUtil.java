/*
 * Greys out or restores image views and view backgrounds with a saturation color matrix, where
 * saturation 0 removes all color and saturation 1 leaves colors as they are. The two status
 * methods choose between these by comparing a status code with GlobalConstant.MAINTAIN. Only that
 * status greys; every other value restores full color.
 */
package com.midanor.dtbase.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.midanor.dtbase.common.GlobalConstant;

public class ColorFilterUtil {

    public static void greyImage(ImageView iv) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);

        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
        iv.setColorFilter(grayColorFilter);
    }

    /**
     * Restoring applies an identity-saturation filter instead of clearing the filter, so it
     * replaces whatever filter greyImage set earlier.
     */
    public static void normalImage(ImageView iv) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(1);

        ColorMatrixColorFilter normalColorFilter = new ColorMatrixColorFilter(cm);
        iv.setColorFilter(normalColorFilter);
    }

    public static void normalView(View view) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(1);
        ColorMatrixColorFilter normalColorFilter = new ColorMatrixColorFilter(cm);
        // The filter goes on the background drawable, not on the view's content, so the view must
        // have a background set, since getBackground returns null otherwise.
        view.getBackground().setColorFilter(normalColorFilter);
    }

    public static void greyView(View view) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
        view.getBackground().setColorFilter(grayColorFilter);
    }

    public static void setImageViewColorFilter(ImageView iv, int status) {
        if (status == GlobalConstant.MAINTAIN) {//维护中 灰色
            ColorFilterUtil.greyImage(iv);
        } else {//正常
            ColorFilterUtil.normalImage(iv);
        }
    }

    public static void setViewColorFilter(View view, int status) {
        if (status == GlobalConstant.MAINTAIN) {//维护中 灰色
            ColorFilterUtil.greyView(view);
        } else {
            ColorFilterUtil.normalView(view);
        }
    }
}
