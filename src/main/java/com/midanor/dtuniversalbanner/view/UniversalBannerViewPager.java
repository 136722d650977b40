/*
 * Shows a banner's pages in a pager that can loop, turn sideways or up and down, be locked against
 * swipes, and report taps. Vertical mode works by two tricks used together: a page transformer
 * that cancels the sideways slide and moves each page up or down instead, and touch events whose
 * axes are swapped before the horizontal pager sees them. Looping relies on the adapter offering
 * more positions than it has data. A listener jumps back to the same data item in the middle of
 * that range whenever scrolling stops in the first or last round.
 */
package com.midanor.dtuniversalbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.midanor.dtuniversalbanner.adapter.UniversalBannerPagerAdapter;
import com.midanor.dtuniversalbanner.listener.OnBannerItemClickListener;

/**
 * The banner's pager: loops through its adapter's data, turns sideways or (vertical) up and down,
 * can be locked against swipes and reports a tap on a page with the page's real data position.
 */
public class UniversalBannerViewPager extends ViewPager {

    private UniversalBannerPagerAdapter mAdapter;
    private OnBannerItemClickListener mOnItemClickListener;
    private boolean mCanScroll = true;
    private boolean mCanLoop = true;
    private boolean mVertical;
    private float mDownX;
    private float mDownY;
    /**
     * Distance a finger may move and still count as a tap; a move this far or more on either axis
     * is a swipe.
     */
    private final int mTouchSlop;

    /**
     * Draws each page in place and moves it up or down by the page offset.
     */
    private final PageTransformer mVerticalTransformer = new PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            // Cancels the pager's sideways slide: at position 0.5 the page is drawn half a width
            // left, back in place, and half a height down.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
            // Pages at a whole page offset or beyond are hidden so they do not cover the page
            // sliding in.
            page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        }
    };

    public UniversalBannerViewPager(Context context) {
        this(context, null);
    }

    public UniversalBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Near either end of the repeated rounds, go back to the same item in the middle.
                if (state == SCROLL_STATE_IDLE && mAdapter != null && mAdapter.getCount() > mAdapter.getRealCount()) {
                    int current = getCurrentItem();
                    if (current < mAdapter.getRealCount() || current >= mAdapter.getCount() - mAdapter.getRealCount()) {
                        // Passes false, so the jump is not animated and shows the same data item.
                        setCurrentItem(mAdapter.toMiddlePosition(getRealItem()), false);
                    }
                }
            }
        });
    }

    public void setAdapter(UniversalBannerPagerAdapter adapter, boolean canLoop) {
        mAdapter = adapter;
        mCanLoop = canLoop;
        // Set on the adapter before it is attached, so the pager reads a count that already
        // includes looping.
        adapter.setCanLoop(canLoop);
        super.setAdapter(adapter);
        // Opens on data item 0 in the middle of the range, leaving room to swipe both ways.
        setCurrentItem(adapter.toMiddlePosition(0), false);
    }

    public void setAdapter(UniversalBannerPagerAdapter adapter, boolean canLoop, TransformerType transformerType) {
        setVertical(TransformerType.VERTICAL.equals(transformerType));
        setAdapter(adapter, canLoop);
    }

    public void setVertical(boolean vertical) {
        if (vertical) {
            // The transformer is removed only when leaving vertical mode, so a horizontal pager
            // that was never vertical keeps any transformer set elsewhere.
            setPageTransformer(true, mVerticalTransformer);
            setOverScrollMode(OVER_SCROLL_NEVER);
        } else if (mVertical) {
            setPageTransformer(false, null);
        }
        mVertical = vertical;
    }

    /**
     * The data position of the page shown now.
     */
    public int getRealItem() {
        return mAdapter == null ? 0 : mAdapter.toRealPosition(getCurrentItem());
    }

    public boolean isCanScroll() {
        return mCanScroll;
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public boolean isCanLoop() {
        return mCanLoop;
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        if (mAdapter != null) {
            // Read before the adapter changes, because the same pager position maps to another
            // data item afterwards.
            int realItem = getRealItem();
            mAdapter.setCanLoop(canLoop);
            mAdapter.notifyDataSetChanged();
            setCurrentItem(mAdapter.toMiddlePosition(realItem), false);
        }
    }

    public void setOnItemClickListener(OnBannerItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mCanScroll) {
            // A locked pager never intercepts, so child views keep getting their touches.
            return false;
        }
        MotionEvent event = mVertical ? swapXY(ev) : ev;
        boolean intercepted = super.onInterceptTouchEvent(event);
        if (event != ev) {
            // The swapped copy comes from MotionEvent.obtain and is given back here; the original
            // event belongs to the caller.
            event.recycle();
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A page that handles its own clicks keeps the touch; this sees taps on the others.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mOnItemClickListener != null && Math.abs(ev.getX() - mDownX) < mTouchSlop
                        && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
                    mOnItemClickListener.onBannerItemClickListener(getRealItem());
                }
                break;
            default:
                break;
        }
        if (!mCanScroll) {
            // When locked, the pager still claims the touch if someone listens for taps; returning
            // false on the down event would mean the up event never arrives.
            return mOnItemClickListener != null;
        }
        MotionEvent event = mVertical ? swapXY(ev) : ev;
        boolean handled = super.onTouchEvent(event);
        if (event != ev) {
            event.recycle();
        }
        return handled;
    }

    /**
     * A copy of the event with its axes swapped, so that the horizontal pager follows a vertical
     * swipe.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        MotionEvent event = MotionEvent.obtain(ev);
        float width = getWidth();
        float height = getHeight();
        // A view not yet laid out would divide by zero, so the copy then keeps its own
        // coordinates. With a 1080 by 540 view, a touch at (100, 270) becomes (540, 50): a
        // vertical drag now moves x.
        if (width > 0 && height > 0) {
            event.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return event;
    }
}
