/*
 * Paints filled rectangles as dividers over a RecyclerView's children, choosing the pattern from
 * the layout manager. The Builder collects color, flags, bar width and insets; the private
 * constructor converts the sizes and creates the Paint. onDrawOver sends grids to right-edge bars
 * plus row-aware bottom bars, horizontal lists to right-edge bars and vertical lists to bottom
 * bars. Only attached children are visited, so "last" means the last laid-out child. doGridLayout
 * stores the span count in mSpanCount before drawHorizontal reads it.
 */
package com.midanor.dtview.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.midanor.dtbase.utils.Tools;

/**
 * Android 底部分割线设置(适用于列表或者grid布局的item底部空余距离) 支持LinearLayoutManager,GridLayoutManager
 * 适用于布局底部等间距绘制,
 */
public class GeneralDecoration extends RecyclerView.ItemDecoration{
    private Paint mPaint;//画笔
    private String mColor;//颜色
    private boolean mDrawLast;//是否绘制最后一行
    private boolean mDrawVertical;//是否绘制竖线
    /**
     * Bar thickness in pixels after conversion: the width of vertical bars and the height of
     * horizontal ones.
     */
    private float mDecorationWidth; // 宽度
    /**
     * Written by doGridLayout on each grid draw and read by drawHorizontal for its row and column
     * maths.
     */
    private int mSpanCount;//分割列数
    private int mPaddingLeft;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mPaddingBottom;


    //初始化数据
    private GeneralDecoration(String color, boolean drawLast, boolean drawVertical, float decorationWidth, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.mColor = color;
        this.mDrawLast = drawLast;
        this.mDrawVertical = drawVertical;
        //转换dp的值
        float paddingLeftDp = Tools.px2dp(paddingLeft);
        float paddingTopDp = Tools.px2dp(paddingTop);
        float paddingRightDp = Tools.px2dp(paddingRight);
        float paddingBottomDp = Tools.px2dp(paddingBottom);
        decorationWidth = Tools.px2dp(decorationWidth);
        this.mPaddingLeft = Tools.dp2px(paddingLeftDp);
        this.mPaddingTop = Tools.dp2px(paddingTopDp);
        this.mPaddingRight = Tools.dp2px(paddingRightDp);
        this.mPaddingBottom = Tools.dp2px(paddingBottomDp);
        mDecorationWidth = Tools.dp2px(decorationWidth);
        init();
    }

    // 初始化
    private void init() {
        mPaint = new Paint();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // color fails when build is called.
        mPaint.setColor(Color.parseColor(mColor));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 绘制底部
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // take the linear path.
        if (manager instanceof GridLayoutManager) {//grid布局管理器
            doGridLayout(c, parent, (GridLayoutManager) manager);
        } else if (manager instanceof StaggeredGridLayoutManager) {//瀑布流布局管理器
            doStaggeredGridLayout(c, parent, (StaggeredGridLayoutManager) manager);
        } else if (manager instanceof LinearLayoutManager) {//线性布局管理器
            doLinearLayout(c, parent, (LinearLayoutManager) manager);
        }
    }

    // 瀑布流布局
    private void doStaggeredGridLayout(Canvas c, RecyclerView parent, StaggeredGridLayoutManager manager) {

    }

    // 表格布局
    private void doGridLayout(Canvas c, RecyclerView parent, GridLayoutManager manager) {
        int orientation = manager.getOrientation();
        // GridLayoutManager keeps the span count at least 1, so the division in drawHorizontal
        // cannot be by zero.
        mSpanCount = manager.getSpanCount();
        //水平则绘制底部
        if (orientation == GridLayoutManager.HORIZONTAL) {
            drawGridHorizontal(c, parent, mDrawLast, mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        } else {//竖直则绘制右侧
            drawGridVertical(c, parent, mDrawLast, mDrawVertical, mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }
    }

    //线性布局
    private void doLinearLayout(Canvas c, RecyclerView parent, LinearLayoutManager manager) {
        // A horizontal list gets vertical bars at each child's right edge; a vertical list gets
        // bars under each child.
        if (manager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            drawLinearLayoutVertical(c, parent, mDrawLast, mPaddingTop, mPaddingBottom);
        } else {
            drawLinearLayoutHorizontal(c, parent, mDrawLast, mPaddingLeft, mPaddingRight);
        }
    }

    //绘制右侧
    private void drawGridVertical(Canvas c, RecyclerView parent, boolean drawLast, boolean drawVertical, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if(drawVertical){
            drawLinearLayoutVertical(c, parent, drawLast, paddingTop, paddingBottom);
        }
        drawHorizontal(c, parent, drawLast, paddingLeft, paddingRight);
    }

    //绘制底部
    private void drawGridHorizontal(Canvas c, RecyclerView parent, boolean drawLast, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // The five-argument overload is chosen by argument count, so this call draws bottom bars
        // rather than recursing.
        drawLinearLayoutVertical(c, parent, drawLast, paddingTop, paddingBottom);
        drawGridHorizontal(c, parent, drawLast, paddingLeft, paddingRight);
    }

    private void drawLinearLayoutVertical(Canvas c, RecyclerView parent, boolean drawLast, int paddingTop, int paddingBottom) {

        final int childCount = parent.getChildCount();
        int left;
        int right;
        int top;
        int bottom;

        for (int i = 0; i < childCount; i++) {
            // With drawLast false the loop ends before the final child; return acts as break
            // because nothing follows the loop.
            if (!drawLast && (i + 1) == childCount)//不绘制最后一个时跳过最后一个
                return;
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar reaches mDecorationWidth back from the right edge: right 300, zero margins
            // and width 2 give left 298 and right 300.
            left = (int) (child.getRight() + params.leftMargin - mDecorationWidth);
            right = child.getRight() + params.rightMargin;
            top = child.getTop() + params.bottomMargin + paddingTop;
            bottom = child.getBottom() + params.bottomMargin - paddingBottom;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    //绘制底部(VERTICAL线性布局)
    private void drawLinearLayoutHorizontal(Canvas c, RecyclerView parent, boolean drawLast, int paddingLeft, int paddingRight) {

        final int childCount = parent.getChildCount();
        float left;
        float right;
        float top;
        float bottom;

        for (int i = 0; i < childCount; i++) {
            if (!drawLast && (i + 1) == childCount)
                return;
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            left = child.getLeft() + params.leftMargin + paddingLeft;
            right = child.getRight() + params.rightMargin - paddingRight;
            // The bar sits inside the child's bottom edge: bottom 120 with width 1 spans 119 to
            // 120, inset horizontally by the paddings.
            top = child.getBottom() + params.bottomMargin - mDecorationWidth;
            bottom = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    //绘制底部
    private void drawGridHorizontal(Canvas c, RecyclerView parent, boolean drawLast, int paddingLeft, int paddingRight) {

        float left;
        float right;
        float top;
        float bottom;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (!drawLast && (i + 1) == childCount)
                return;
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //左边起始坐标
            left = child.getLeft() + params.leftMargin  + paddingLeft;
            right = child.getRight() + params.rightMargin - paddingRight;
            top = child.getBottom() + params.bottomMargin - mDecorationWidth;
            bottom = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    // 绘制列
    private void drawHorizontal(Canvas c, RecyclerView parent, boolean drawLast, int paddingLeft, int paddingRight) {

        float left , right , top , bottom;
        final int childCount = parent.getChildCount();
        //算有多少行
        int rowCount = childCount % mSpanCount == 0 ? childCount / mSpanCount : childCount / mSpanCount + 1;
        for (int i = 0; i < childCount; i++) {
            // The same rounding gives the 1-based row of child i; with 7 children and span 3, i =
            // 6 is in row 3, so with drawLast false the loop stops there and the whole last row
            // gets no bar.
            if (((i + 1) % mSpanCount == 0 ? (i + 1) / mSpanCount : (i + 1) / mSpanCount + 1) == rowCount) {
                if (!drawLast)
                    return;
            }
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            left = child.getLeft() + params.leftMargin;
            right = child.getRight() + params.rightMargin;
            top = child.getBottom() + params.bottomMargin - mDecorationWidth;
            bottom = child.getBottom() + params.bottomMargin;
            //修改对齐
            if ((i + 1) % mSpanCount == 1)
                left = left + paddingLeft;
            if ((i + 1) % mSpanCount == 0) {
                right = right - paddingRight;
            }
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    public static class Builder {

        private static final String DEFAULT_COLOR = "#F1F3F4";
        private String mColor = DEFAULT_COLOR;
        private boolean mDrawLast = false;
        private boolean mDrawVertical = true;
        private float mDecorationWidth = 1;
        private int mPaddingLeft = 0;
        private int mPaddingRight = 0;
        private int mPaddingTop = 0;
        private int mPaddingBottom = 0;

        public Builder() {

        }

        // 颜色
        public Builder color(String color) {
            // The string must suit Color.parseColor; it is checked only when build runs.
            this.mColor = color;
            return this;
        }

        // 是否绘制最后一行宽度
        public Builder drawLast(boolean drawLast) {
            this.mDrawLast = drawLast;
            return this;
        }

        // 是否绘制竖线
        public Builder drawVertical(boolean drawVertical) {
            this.mDrawVertical = drawVertical;
            return this;
        }

        // 分割线宽度
        public Builder decorationWidth(float width) {
            this.mDecorationWidth = width;
            return this;
        }

        //向左偏移
        public Builder paddingLeft(int paddingLeft) {
            this.mPaddingLeft = paddingLeft;
            return this;
        }

        //向上偏移
        public Builder paddingTop(int paddingTop) {
            this.mPaddingTop = paddingTop;
            return this;
        }

        //向右偏移
        public Builder paddingRight(int paddingRight) {
            this.mPaddingRight = paddingRight;
            return this;
        }

        //向下偏移
        public Builder paddingBottom(int paddingBottom) {
            this.mPaddingBottom = paddingBottom;
            return this;
        }

        /**
         * Each call makes a new decoration from the current settings, so one Builder can produce
         * several.
         */
        public GeneralDecoration build() {
            return new GeneralDecoration(mColor, mDrawLast, mDrawVertical, mDecorationWidth, mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }
    }
}
