package com.midanor.dtsearch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sound wave of the voice search page. While enabled (speech is heard) every redraw shifts a
 * sine wave along; while disabled it shows a flat line.
 */
public class WaveView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mPhase;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFF34A0FF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        float amplitude = isEnabled() ? middle * 0.8f : 0f;
        mPath.reset();
        mPath.moveTo(0, middle);
        for (int x = 0; x <= width; x += 4) {
            double angle = 4 * Math.PI * x / Math.max(width, 1) + mPhase;
            mPath.lineTo(x, (float) (middle + amplitude * Math.sin(angle)));
        }
        canvas.drawPath(mPath, mPaint);
        if (isEnabled()) {
            mPhase += 0.5f;
        }
    }
}
