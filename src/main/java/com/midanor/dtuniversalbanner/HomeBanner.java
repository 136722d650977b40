/*
 * Banner variant that builds its content from its own home-banner layout. It takes the pager and
 * page indicator from that layout and sets up the auto-switch task and the scroller the base class
 * relies on.
 */
package com.midanor.dtuniversalbanner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.midanor.dtuniversalbanner.indicator.view.PageIndicatorView;
import com.midanor.dtuniversalbanner.view.UniversalBanner;
import com.midanor.dtuniversalbanner.view.UniversalBannerViewPager;

public class HomeBanner extends UniversalBanner {

    public HomeBanner(Context context) {
        super(context);
    }

    public HomeBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the base constructor, so it executes before any field initializer of this class
     * would; the pager must be assigned before initViewPagerScroll, which reads its context.
     */
    @Override
    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dtbanner_view_home_banner, this, true);
        mUniversalBannerViewPager = (UniversalBannerViewPager) view.findViewById(R.id.viewPager);
        mIndicator = (PageIndicatorView) view.findViewById(R.id.ll_indicator);
        mSwitchTask = new SwitchTask(this);
        initViewPagerScroll();
    }
}
