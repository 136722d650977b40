package com.midanor.dtview.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps around the cards of a two-column list: half a gap on each side of every card.
 */
public class SubscribeGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHalfGap;

    public SubscribeGridItemDecoration(Context context) {
        mHalfGap = Math.round(5 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mHalfGap, mHalfGap, mHalfGap, mHalfGap);
    }
}
