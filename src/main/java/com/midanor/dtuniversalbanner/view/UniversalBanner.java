/*
 * Shows a pager of pages made by a holder creator from a data list, with an optional page
 * indicator, page transformers and timed auto-switching. The constructor calls initView, which
 * subclasses override to inflate their own layout; it must assign the pager, the indicator if
 * there is one and mSwitchTask, then call initViewPagerScroll. setPages builds the adapter and
 * hands it to the pager with the loop flag. startTurning posts SwitchTask, which advances one page
 * and reposts itself while turning is true; touches pause and resume this.
 */
package com.midanor.dtuniversalbanner.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midanor.dtuniversalbanner.R;
import com.midanor.dtuniversalbanner.adapter.UniversalBannerPagerAdapter;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.indicator.animation.AnimationType;
import com.midanor.dtuniversalbanner.indicator.view.Orientation;
import com.midanor.dtuniversalbanner.indicator.view.PageIndicatorView;
import com.midanor.dtuniversalbanner.listener.OnBannerItemClickListener;
import com.midanor.dtuniversalbanner.listener.UniversalBannerPagerChangeListener;
import com.midanor.dtuniversalbanner.utils.UniversalBannerViewPagerScroller;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用的轮播banner，兼容各种PageTransformer和样式
 */
public class UniversalBanner<T> extends LinearLayout {

    private List<T> mData;
    protected UniversalBannerViewPager mUniversalBannerViewPager;
    private UniversalBannerPagerAdapter<T> mUniversalBannerPagerAdapter;
    private ArrayList<ImageView> mPointViews = new ArrayList<ImageView>();
    /**
     * Indicator wiring in setPages and notifyDataSetChanged runs only while this is non-null.
     */
    private int[] mPageIndicatorId;

    /**
     * Set only by the setPages overload that takes a transformer; the other overload reuses the
     * last value. In vertical mode, dispatchTouchEvent keeps the parent from intercepting touches.
     */
    private boolean isVertical;

    /**
     * Becomes true on the first startTurning and is not cleared by stopTurning, so after any
     * startTurning a touch release restarts the timer.
     */
    private boolean canTurn = false;
    /**
     * SwitchTask checks this before advancing and reposting, so clearing it ends the chain.
     */
    private boolean turning;
    /**
     * Delay in milliseconds between automatic switches, reused by touch release and by SwitchTask.
     */
    private long autoTurningTime;

    private boolean manualPageable = true;
    /**
     * Remembered so setPages passes the current looping choice to the pager with each new adapter.
     */
    private boolean canLoop = true;

    private float mDownX;
    private float mDownY;

    protected SwitchTask mSwitchTask;
    protected PageIndicatorView mIndicator;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * Stays null if the reflective swap in initViewPagerScroll failed, and then getScrollDuration
     * and setScrollDuration throw NullPointerException.
     */
    private UniversalBannerViewPagerScroller mUniversalBannerViewPagerScroller;
    private UniversalBannerPagerChangeListener mUniversalBannerPagerChangeListener;

    /**
     * The other constructors end here; initView runs before this returns, so an override executes
     * before the subclass's own field initializers.
     */
    public UniversalBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public UniversalBanner(Context context) {
        this(context, null);
    }

    public UniversalBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mSwitchTask and the pager must be set before initViewPagerScroll, which reads the pager's
     * context and writes into it.
     */
    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dtbanner_view_banner, this, true);
        mUniversalBannerViewPager = (UniversalBannerViewPager) view.findViewById(R.id.viewPager);
        mIndicator = (PageIndicatorView) view.findViewById(R.id.ll_indicator);
        mSwitchTask = new SwitchTask(this);
        initViewPagerScroll();
    }

    /**
     * Replaces ViewPager's private mScroller field with a UniversalBannerViewPagerScroller so the
     * scroll duration can be tuned; if the field is missing or inaccessible the exception is
     * printed and the pager keeps its default scroller.
     */
    protected void initViewPagerScroll() {
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mUniversalBannerViewPagerScroller = new UniversalBannerViewPagerScroller(mUniversalBannerViewPager.getContext());
            mField.set(mUniversalBannerViewPager, mUniversalBannerViewPagerScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null transformer makes the equals test false, giving horizontal paging. An offscreen limit
     * of 3 keeps three pages on each side attached.
     */
    public UniversalBanner setPages(BannerHolderCreator creator, List<T> data, TransformerType transformer) {
        this.mData = data;
        if (TransformerType.VERTICAL.equals(transformer)) {
            isVertical = true;
        } else {
            isVertical = false;
        }
        mUniversalBannerPagerAdapter = new UniversalBannerPagerAdapter<>(creator, mData);
        mUniversalBannerViewPager.setVertical(isVertical);
        mUniversalBannerViewPager.setAdapter(mUniversalBannerPagerAdapter, canLoop, transformer);
        if (mPageIndicatorId != null) {
            setPageIndicator();
        }
        mUniversalBannerViewPager.setOffscreenPageLimit(3);
        return this;
    }

    /**
     * Builds the adapter the same way without a transformer, keeping whatever vertical mode was
     * set before.
     */
    public UniversalBanner setPages(BannerHolderCreator creator, List<T> data) {
        this.mData = data;
        mUniversalBannerPagerAdapter = new UniversalBannerPagerAdapter<>(creator, mData);
        mUniversalBannerViewPager.setVertical(isVertical);
        mUniversalBannerViewPager.setAdapter(mUniversalBannerPagerAdapter, canLoop);
        if (mPageIndicatorId != null) {
            setPageIndicator();
        }
        mUniversalBannerViewPager.setOffscreenPageLimit(3);
        return this;
    }

    /**
     * Call only after setPages has given the pager an adapter; the indicator is then rebound to
     * the pager.
     */
    public void notifyDataSetChanged() {
        mUniversalBannerViewPager.getAdapter().notifyDataSetChanged();
        if (mPageIndicatorId != null) {
            setPageIndicator();
        }
    }

    /**
     * INVISIBLE, not GONE, so a hidden indicator keeps its space in the layout.
     */
    public UniversalBanner setPointViewVisible(boolean visible) {
        mIndicator.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Makes the indicator the pager's page-change listener, then selects the current real item so
     * the indicator matches at once; a client listener set earlier is handed to the indicator.
     */
    public UniversalBanner setPageIndicator() {
        mIndicator.setViewPager(mUniversalBannerViewPager);
        mIndicator.setAnimationType(AnimationType.WORM);
        mIndicator.setOrientation(Orientation.HORIZONTAL);
        mUniversalBannerViewPager.setOnPageChangeListener(mIndicator);
        mIndicator.onPageSelected(mUniversalBannerViewPager.getRealItem());
        if (mOnPageChangeListener != null) {
            mIndicator.setOnPageChangeListener(mOnPageChangeListener);
        }
        return this;
    }

    /**
     * Assumes the indicator's layout params are RelativeLayout params, otherwise the cast throws
     * ClassCastException. Passing 0 to addRule clears a rule, so only the chosen rule stays set;
     * ALIGN_PARENT_RIGHT removes the left and centre rules.
     */
    public UniversalBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? RelativeLayout.TRUE : 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? RelativeLayout.TRUE : 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? RelativeLayout.TRUE : 0);
        mIndicator.setLayoutParams(params);
        return this;
    }


    public boolean isTurning() {
        return turning;
    }

    /**
     * Stops any pending task first so only one SwitchTask is queued; startTurning(3000) moves to
     * the next page 3 seconds later and then every 3 seconds.
     */
    public UniversalBanner startTurning(long autoTurningTime) {
        if (turning) {
            stopTurning();
        }
        canTurn = true;
        this.autoTurningTime = autoTurningTime;
        turning = true;
        postDelayed(mSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(mSwitchTask);
    }

    public UniversalBanner setPageTransformer(ViewPager.PageTransformer transformer) {
        mUniversalBannerViewPager.setPageTransformer(true, transformer);
        return this;
    }

    public UniversalBanner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        mUniversalBannerViewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    public boolean isManualPageable() {
        return mUniversalBannerViewPager.isCanScroll();
    }

    public void setManualPageable(boolean manualPageable) {
        mUniversalBannerViewPager.setCanScroll(manualPageable);
    }

    /**
     * In vertical mode each event asks the parent not to intercept, so a scrolling parent cannot
     * take vertical drags. A press pauses switching only when it is enabled and the pager accepts
     * manual scrolling; release, cancel or outside restart it with the stored delay. The event
     * still goes on to the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isVertical) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (canTurn && mUniversalBannerViewPager.isCanScroll()) {
                    stopTurning();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                if (canTurn) {
                    startTurning(autoTurningTime);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取当前图片
     */
    public int getCurrentItem() {
        // Gives the pager's real item index, or -1 when there is no pager.
        if (mUniversalBannerViewPager != null) {
            return mUniversalBannerViewPager.getRealItem();
        } else {
            return -1;
        }
    }

    /**
     * 设置当前图片
     */
    public void setcurrentitem(int index) {
        if (mUniversalBannerViewPager != null) {
            mUniversalBannerViewPager.setCurrentItem(index);
        }
    }


    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return mOnPageChangeListener;
    }

    /**
     * Goes to the pager directly unless a pager change listener object exists; a later
     * setPageIndicator hands it to the indicator.
     */
    public UniversalBanner setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
        if (mUniversalBannerPagerChangeListener != null) {
            mUniversalBannerPagerChangeListener.setOnPageChangeListener(mOnPageChangeListener);
        } else {
            mUniversalBannerViewPager.setOnPageChangeListener(mOnPageChangeListener);
        }
        return this;
    }

    public boolean isCanLoop() {
        return mUniversalBannerViewPager.isCanLoop();
    }

    /**
     * Stored for the next setPages and applied to the current pager at once.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        mUniversalBannerViewPager.setCanLoop(canLoop);
    }

    /**
     * 设置 viewpager能否滑动
     */
    public void setCanScroll(boolean canScroll) {
        mUniversalBannerViewPager.setCanScroll(canScroll);
    }

    public UniversalBanner setOnItemClickListener(OnBannerItemClickListener listener) {
        if (listener == null) {
            mUniversalBannerViewPager.setOnItemClickListener(null);
        } else {
            mUniversalBannerViewPager.setOnItemClickListener(listener);
        }
        return this;
    }

    public int getScrollDuration() {
        return mUniversalBannerViewPagerScroller.getScrollDuration();
    }

    public void setScrollDuration(int ScrollDuration) {
        mUniversalBannerViewPagerScroller.setScrollDuration(ScrollDuration);
    }

    /**
     * Holds the banner weakly so a queued task does not keep it alive; once the banner is
     * collected the task does nothing.
     */
    public static class SwitchTask implements Runnable {

        private final WeakReference<UniversalBanner> reference;

        public SwitchTask(UniversalBanner banner) {
            this.reference = new WeakReference<UniversalBanner>(banner);
        }

        /**
         * Advances the raw pager index by one and reposts itself with the same delay while turning
         * is true; from item 5 it selects 6 and queues the next step autoTurningTime ms later.
         */
        @Override
        public void run() {
            UniversalBanner pager = reference.get();
            if (pager != null) {
                if (pager.mUniversalBannerViewPager != null && pager.turning) {
                    int page = pager.mUniversalBannerViewPager.getCurrentItem() + 1;
                    pager.mUniversalBannerViewPager.setCurrentItem(page);
                    pager.postDelayed(pager.mSwitchTask, pager.autoTurningTime);
                }
            }
        }
    }

    public UniversalBannerViewPager getViewPager() {
        return mUniversalBannerViewPager;
    }

    /**
     * Each value selects one RelativeLayout rule in setPageIndicatorAlign.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT,
        ALIGN_PARENT_RIGHT,
        CENTER_HORIZONTAL,
    }
}
