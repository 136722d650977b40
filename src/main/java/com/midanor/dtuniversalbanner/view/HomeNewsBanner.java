/*
 * Banner variant built from the home-news layout, which supplies a pager but no page indicator.
 */
package com.midanor.dtuniversalbanner.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.midanor.dtuniversalbanner.R;

public class HomeNewsBanner extends UniversalBanner {

    public HomeNewsBanner(Context context) {
        this(context, null);
    }

    public HomeNewsBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewsBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Leaves mIndicator null, so setPageIndicator, setPointViewVisible and setPageIndicatorAlign
     * of the base class must not be called on this banner; like the others it runs from the base
     * constructor.
     */
    @Override
    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dtbanner_view_home_news_banner, this, true);
        mUniversalBannerViewPager = (UniversalBannerViewPager) view.findViewById(R.id.viewPager);
        mSwitchTask = new SwitchTask(this);
        initViewPagerScroll();
    }
}
