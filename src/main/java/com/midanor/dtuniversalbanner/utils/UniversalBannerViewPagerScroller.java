package com.midanor.dtuniversalbanner.utils;

import android.content.Context;
import android.widget.Scroller;

/**
 * The scroller a banner installs in its pager, so that every page turn takes the same set time.
 */
public class UniversalBannerViewPagerScroller extends Scroller {

    private int mScrollDuration = 800;

    public UniversalBannerViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    public int getScrollDuration() {
        return mScrollDuration;
    }

    public void setScrollDuration(int scrollDuration) {
        mScrollDuration = scrollDuration;
    }
}
