package com.midanor.dtview.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A vertical list that leaves mostly sideways drags to its rows (banners, pagers, horizontal
 * lists) and takes only drags that go more up or down than sideways.
 */
public class VerticalRecycleView extends RecyclerView {
    private float mDownX;
    private float mDownY;

    public VerticalRecycleView(Context context) {
        super(context);
    }

    public VerticalRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - mDownX) > Math.abs(e.getY() - mDownY)) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
