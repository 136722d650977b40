package com.midanor.dtuniversalbanner.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;

import java.util.List;

/**
 * Pages of a banner. Each page gets a new holder from the creator. While looping, the pager sees
 * the data repeated LOOP_ROUNDS times, so it can turn on past the last item to the first.
 */
public class UniversalBannerPagerAdapter<T> extends PagerAdapter {

    private static final int LOOP_ROUNDS = 300;

    private final BannerHolderCreator mHolderCreator;
    private final List<T> mData;
    private boolean mCanLoop = true;

    public UniversalBannerPagerAdapter(BannerHolderCreator holderCreator, List<T> data) {
        mHolderCreator = holderCreator;
        mData = data;
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public int getRealCount() {
        return mData == null ? 0 : mData.size();
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : position % realCount;
    }

    /**
     * The pager position of a real item in the middle round, so that both directions can loop.
     */
    public int toMiddlePosition(int realPosition) {
        return getCount() == getRealCount() ? realPosition : getRealCount() * (LOOP_ROUNDS / 2) + realPosition;
    }

    @Override
    public int getCount() {
        return mCanLoop && getRealCount() > 1 ? getRealCount() * LOOP_ROUNDS : getRealCount();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int realPosition = toRealPosition(position);
        BannerHolder<T> holder = (BannerHolder<T>) mHolderCreator.createHolder();
        View view = holder.createView(container.getContext());
        holder.updateView(container.getContext(), realPosition, mData.get(realPosition));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt on every data change, as the holders keep no link to the list.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
