/*
 * Banner variant that inflates the gallery-banner layout and takes its pager and page indicator
 * from it, keeping the paging, looping and auto-switching of the base banner.
 */
package com.midanor.dtuniversalbanner.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.midanor.dtuniversalbanner.R;
import com.midanor.dtuniversalbanner.indicator.view.PageIndicatorView;

public class GalleryBanner extends UniversalBanner {

    public GalleryBanner(Context context) {
        this(context, null);
    }

    public GalleryBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Invoked by the base constructor, so it must not rely on fields of this class; order matters
     * because initViewPagerScroll installs its scroller on the pager assigned above.
     */
    @Override
    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dtbanner_view_gallery_banner, this, true);
        mUniversalBannerViewPager = (UniversalBannerViewPager) view.findViewById(R.id.viewPager);
        mIndicator = (PageIndicatorView) view.findViewById(R.id.ll_indicator);
        mSwitchTask = new SwitchTask(this);
        initViewPagerScroll();
    }
}
