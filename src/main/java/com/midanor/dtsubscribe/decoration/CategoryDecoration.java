/*
 * Sets the spacing around each row of a RecyclerView: a 10dp gap above every item and a 56dp gap
 * below the last one, with dp turned into pixels by Tools.dp2px. It also has a private helper that
 * paints a title centred on a white band in grey text, reusing one shared Paint and Rect.
 */
package com.midanor.dtsubscribe.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtbase.utils.Tools;

import me.drakeet.multitype.Items;

public class CategoryDecoration extends RecyclerView.ItemDecoration {
    private static final int COLOR_TITLE_UNSELECTED_BG = Color.parseColor("#ffffff");
    private static final int COLOR_TITLE_UNSELECTED_FONT = Color.parseColor("#666666");
    private static final int COLOR_TITLE_SELECTED_BG = Color.parseColor("#2778dc");
    private static final int COLOR_TITLE_SELECTED_FONT = Color.parseColor("#ffffff");
    private Rect mBounds;
    private Items mItems;
    private Paint mPaint;
    private int mTitleFontSize;
    private int mTitleHeight;
    private int screenWidth;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The adapter position decides whether this view is the last row and so gets the bottom
        // gap.
        int pos = parent.getChildAdapterPosition(view);
        // The top gap is applied to every item, so consecutive rows end up 10dp apart.
        outRect.top = Tools.dp2px(10);
        // extra space below the last item
        if (pos == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = Tools.dp2px(56);
        }
    }

    private void drawTitleArea(Canvas c, int left, int top, int right, int bottom, String mTitle) {
        mPaint.setColor(COLOR_TITLE_UNSELECTED_BG);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(COLOR_TITLE_UNSELECTED_FONT);
        mPaint.getTextBounds(mTitle, 0, mTitle.length(), mBounds);
        // The text is centred horizontally, and its baseline is raised by half the unused band
        // height; for example, left 0, right 400 and text width 100 give x = 150, and bottom 60,
        // mTitleHeight 40 and text height 20 give a baseline of 50.
        c.drawText(mTitle, left + (right - left - mBounds.width()) / 2, bottom - (mTitleHeight - mBounds.height()) / 2, mPaint);
    }
}
