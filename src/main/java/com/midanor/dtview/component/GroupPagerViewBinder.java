/*
 * Splits an exhibition list into pages of four and shows them as a swipeable pager row with a page
 * indicator. On each bind, cleanData fills two binder fields: the pages, and the size of the short
 * last page. initViewpager then builds a new GroupPagerAdapter from those fields and attaches it,
 * and the indicator, to the holder's pager. The context is captured in onCreateViewHolder, so a
 * holder must be created before any bind can use it. The page fields are shared by every item this
 * binder binds and are overwritten on each bind.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtuniversalbanner.indicator.animation.AnimationType;
import com.midanor.dtuniversalbanner.indicator.view.Orientation;
import com.midanor.dtuniversalbanner.indicator.view.PageIndicatorView;
import com.midanor.dtuniversalbanner.view.CustomViewPager;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.GroupPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class GroupPagerViewBinder extends ItemViewBinder<ExhibitionInfo, GroupPagerViewBinder.GroupPagerViewHolder> {

    private Context mContext;
    private List<List<ExhibitionInfo.Exhibition>> mViewPagerData;
    /**
     * Number of items on the last page when it holds fewer than four, otherwise 0. It is passed to
     * the adapter together with the pages.
     */
    private int mRemainder;

    @NonNull
    @Override
    protected GroupPagerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.dtview_group_pager, parent, false);
        mContext = itemView.getContext();
        return new GroupPagerViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull GroupPagerViewHolder holder, @NonNull ExhibitionInfo item) {
        // cleanData must run before initViewpager, because the new adapter is built from
        // mViewPagerData and mRemainder. A null list empties both fields and returns early.
        cleanData(item.getData());
        initViewpager(holder);
    }

    private void initViewpager(GroupPagerViewHolder holder) {
        // 配置自定义轮播banner图片显示界面
        LinearLayout.LayoutParams bannerLp;
        // 轮播图只有一项或者没有数据时，不显示小圆点指示器，同时修改控件layout
        if (mViewPagerData == null || mViewPagerData.size() <= 1) {
            // With one page or none, the pager is 82dp tall and the indicator is hidden. With two
            // or more pages it gets 90dp and the indicator is shown. An empty item list gives zero
            // pages and takes this branch.
            bannerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tools.dp2px(82));
            holder.mPageIndicatorView.setVisibility(View.GONE);
        } else {
            bannerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tools.dp2px(90));
            holder.mPageIndicatorView.setVisibility(View.VISIBLE);
        }

        holder.mViewPager.setLayoutParams(bannerLp);

        // A fresh adapter is created on every bind, so a recycled holder does not keep pages from
        // a previous item.
        GroupPagerAdapter adapter = new GroupPagerAdapter(mContext, mViewPagerData, mRemainder);

        // 配置viewpager
        holder.mViewPager.setAdapter(adapter);

        // 配置指示器
        holder.mPageIndicatorView.setViewPager(holder.mViewPager);
        holder.mPageIndicatorView.setSelection(holder.mViewPager.getCurrentItem());
    }

    private void cleanData(List<ExhibitionInfo.Exhibition> exhibitions) {
        if (exhibitions == null) {
            mViewPagerData = new ArrayList<>();
            mRemainder = 0;
            return;
        }

        // 数据每四个进行分组，分成一个个子列表
        int groupWithoutRemainderCount = exhibitions.size() / 4;
        // Example: 10 items give 2 full groups and remainder 2, so 3 pages covering indexes 0–3,
        // 4–7 and 8–9. 8 items give remainder 0 and exactly 2 full pages. 0 items give no pages.
        mRemainder = exhibitions.size() % 4;
        int pagerAmount = groupWithoutRemainderCount + ((mRemainder == 0) ? 0 : 1);

        mViewPagerData = new ArrayList<>(pagerAmount);
        // i counts pages from 1, so page i covers source indexes (i-1)*4 up to but not including
        // i*4. Only the last page is cut short, to mRemainder items.
        for (int i = 1; i <= pagerAmount; i++) {
            if (i == pagerAmount && mRemainder != 0) { // 最后一个
                List<ExhibitionInfo.Exhibition> tmp = new ArrayList<>(mRemainder);
                int position = (i - 1) * 4;
                for (int j = position; j < position + mRemainder; j++) {
                    tmp.add(exhibitions.get(j));
                }
                mViewPagerData.add(tmp);
            } else {
                List<ExhibitionInfo.Exhibition> tmp = new ArrayList<>(4);
                for (int j = (i - 1) * 4; j < i * 4; j++) {
                    tmp.add(exhibitions.get(j));
                }
                mViewPagerData.add(tmp);
            }
        }
    }

    /**
     * Finds the pager and its indicator once per holder. The indicator is set to the worm
     * animation in a horizontal row.
     */
    class GroupPagerViewHolder extends RecyclerView.ViewHolder {

        private CustomViewPager mViewPager;
        private PageIndicatorView mPageIndicatorView;

        public GroupPagerViewHolder(View itemView) {
            super(itemView);
            mViewPager = itemView.findViewById(R.id.viewPager);
            mViewPager.setFocusable(true);
            mPageIndicatorView = itemView.findViewById(R.id.indicator);
            mPageIndicatorView.setAnimationType(AnimationType.WORM);
            mPageIndicatorView.setOrientation(Orientation.HORIZONTAL);
        }
    }
}
