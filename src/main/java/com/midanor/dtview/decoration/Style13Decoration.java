/*
 * Places a one-pixel line under each row except the last adapter item, reserving the space in
 * getItemOffsets and painting it in onDraw.
 */
package com.midanor.dtview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtview.R;

/**
 * A one-pixel line under every row of a vertical service list but the last.
 */
public class Style13Decoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public Style13Decoration(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.grey_f2));
    }

    private static boolean hasLine(View view, RecyclerView parent) {
        // With no adapter, last is 0, so no row gets a line. With 5 items, last is 4 and rows 0 to
        // 3 get one.
        int last = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount() - 1;
        return parent.getChildAdapterPosition(view) < last;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves the pixel below the row that onDraw later paints into.
        outRect.set(0, 0, 0, hasLine(view, parent) ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(child, parent)) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mPaint);
            }
        }
    }
}
