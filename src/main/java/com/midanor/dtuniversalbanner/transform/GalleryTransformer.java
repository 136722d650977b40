package com.midanor.dtuniversalbanner.transform;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Gallery-style scaling, where only the centred page is shown at full size.
 */
public class GalleryTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.9f;
    public static final float MAX_SCALE = 1.0f;

    // 动画主要是在这里实现
    @Override
    public void transformPage(View view, float position) {
        // position 取值范围是(-N, N),   N = (ViewPager item个数) - 1;
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            position = -1f;
        } else if (position > 1) { // (1,+Infinity]
            // This page is way off-screen to the right.
            position = 1f;
        }
        // 处理view进入和移出两个方向上的缩放比例
        float scaleFactor = position < 0 ? (position + 1f) : (1f - position);
        // 定义view的缩放比例在（MIN_SCALE， MAX_SCALE）之间
        float scale = MIN_SCALE + scaleFactor * (MAX_SCALE - MIN_SCALE);
        // Example: position -0.5 gives scaleFactor 0.5 and scale 0.95. The centre page is 1.0, and
        // pages one or more away are 0.9.
        view.setScaleX(scale);
        view.setScaleY(scale);
        // 低于 API 19 时需要手动让父布局重新布局
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) view.getParent().requestLayout();
    }
}
