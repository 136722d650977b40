/*
 * Draws grid lines over the cells themselves, reserving no space: a strip along the right edge and
 * one along the bottom edge of every visible cell.
 */
package com.midanor.dtview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtview.R;

/**
 * Thin lines between the cells of a service grid: one on the right and one below each cell.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mLine;

    public GridItemDecoration(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.grey_f2));
        // Line thickness is half the display density, rounded, and at least 1 pixel. Density 3
        // gives 2 pixels; density 0.75 rounds to 0 and is raised to 1.
        mLine = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight() - mLine, child.getTop(), child.getRight(), child.getBottom(), mPaint);
            c.drawRect(child.getLeft(), child.getBottom() - mLine, child.getRight(), child.getBottom(), mPaint);
        }
    }
}
