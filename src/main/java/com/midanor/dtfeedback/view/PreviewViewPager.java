/*
 * ViewPager subclass that only passes both constructors on to ViewPager, so it can be declared in
 * XML layouts; it adds no behaviour.
 */
package com.midanor.dtfeedback.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the full-screen image preview.
 */
public class PreviewViewPager extends ViewPager {

    public PreviewViewPager(Context context) {
        super(context);
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
