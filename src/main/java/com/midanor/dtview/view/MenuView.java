/*
 * Draws a three-bar menu icon that animates into an X and back. Each frame, the top and bottom
 * bars rotate in opposite directions about their own midpoints by mDegree and slide toward the
 * centre by mPosition, while the middle bar fades through mAlpha. startXAnimation and
 * resetAnimation run mDegree between 0 and 45 over 500 ms and derive the other two values from it.
 * mIsXState flips when an animation starts, not when it ends.
 */
package com.midanor.dtview.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.midanor.dtbase.utils.Tools;


public class MenuView extends View {
    private Paint mPaint;
    private Paint mCenterPaint;
    private int mWidth;
    private int mHeight;
    /**
     * Middle bar opacity, 255 when showing bars and 0 at the full X.
     */
    private int mAlpha = 255;
    private int mMenuColor;
    /**
     * Rotation of the outer bars in degrees, from 0 (bars) to 45 (X).
     */
    private float mDegree = 0;
    /**
     * Vertical shift of the outer bars toward the centre, from 0 to px12.
     */
    private float mPosition = 0;
    //当前是否处于X的状态
    private boolean mIsXState = false;
    /**
     * Pixel sizes converted from dp once per instance; they are stroke width, bar gap, bar length
     * and half bar length, in that order.
     */
    private int px4 = Tools.dp2px(2f);
    private int px12 = Tools.dp2px(6f);
    private int px40 = Tools.dp2px(20f);
    private int px20 = Tools.dp2px(10f);

    public MenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MenuView(Context context) {
        this(context,null);
    }
    public MenuView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(px4);

        mCenterPaint = new Paint();
        mCenterPaint.setAntiAlias(true);
        mCenterPaint.setColor(Color.WHITE);
        mCenterPaint.setStrokeWidth(px4);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        mWidth = getWidth();
        mHeight = getHeight();
        //绘制顶部
        canvas.rotate(mDegree, mWidth / 4 + px20, mHeight / 2 - px12 + mPosition);
        canvas.drawLine(mWidth / 4, mHeight / 2 - px12 + mPosition, mWidth / 4 + px40, mHeight / 2 - px12 + mPosition, mPaint);
        canvas.save();
        // Rotating back by the same angle and pivot restores the canvas orientation, so the middle
        // bar is drawn level.
        canvas.rotate(-mDegree, mWidth / 4 + px20, mHeight / 2 - px12 + mPosition);
        //绘制中间
        mCenterPaint.setAlpha(mAlpha);
        canvas.drawLine(mWidth / 4, mHeight / 2, mWidth / 4 + px40, mHeight / 2, mCenterPaint);
        canvas.save();
        //绘制底部
        canvas.rotate(-mDegree, mWidth / 4 + px20, mHeight / 2 + px12 - mPosition);
        canvas.drawLine(mWidth / 4, mHeight / 2 + px12 - mPosition, mWidth / 4 + px40, mHeight / 2 + px12 - mPosition, mPaint);
    }

    /**
     * Each call creates its own animator; all frames write the same three fields and redraw
     * through invalidate.
     */
    public void startXAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 45);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDegree = (float) animation.getAnimatedValue();
                // At 22.5 degrees, alpha is 255 - 0.5 × 255 = 127 after truncation and the shift
                // is half of px12; at 45 the alpha is 0 and the shift is px12, which puts both
                // outer bars on mHeight / 2.
                mAlpha = (int) ((255 - mDegree / 45 * 255));
                mPosition = (float) (mDegree / 45 * px12);
                invalidate();
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
        // Set right after start, so isXState reports the target state while the animation is still
        // running.
        mIsXState = true;
    }

    public void resetAnimation() {
        // Runs the same mapping backwards from 45 to 0, which restores full alpha and zero shift
        // at the end.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(45, 0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDegree = (float) animation.getAnimatedValue();
                mAlpha = (int) ((255 - mDegree / 45 * 255));
                mPosition = (float) (mDegree / 45 * px12);
                invalidate();
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
        mIsXState = false;
    }

    public boolean isXState() {
        return mIsXState;
    }
}
