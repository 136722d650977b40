/*
 * Banner variant whose content comes from the exhibition-banner layout; it takes the pager and
 * page indicator from that layout and otherwise behaves as the base banner.
 */
package com.midanor.dtuniversalbanner.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.midanor.dtuniversalbanner.R;
import com.midanor.dtuniversalbanner.indicator.view.PageIndicatorView;

public class ExhibitionBanner extends UniversalBanner {

    /**
     * Chains to the three-argument constructor, which runs the base constructor and through it
     * this class's initView.
     */
    public ExhibitionBanner(Context context) {
        this(context, null);
    }

    public ExhibitionBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExhibitionBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Called from the base constructor before this object's own initialization; the pager must be
     * set before initViewPagerScroll reads its context.
     */
    @Override
    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dtbanner_view_exhibition_banner, this, true);
        mUniversalBannerViewPager = (UniversalBannerViewPager) view.findViewById(R.id.viewPager);
        mIndicator = (PageIndicatorView) view.findViewById(R.id.ll_indicator);
        mSwitchTask = new SwitchTask(this);
        initViewPagerScroll();
    }
}
