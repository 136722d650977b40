package com.midanor.dtview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.midanor.dtview.R;

/**
 * The elder-mode switch: a rounded track with a round knob. startGO(true) puts the knob at the
 * start (switch off), startGO(false) at the end (switch on), without telling the listener. A tap
 * moves the knob to the other side and reports the new state, true meaning on.
 */
public class YXMyClickButton extends View implements View.OnClickListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mOpen;
    private OnMClickListener mListener;

    public interface OnMClickListener {
        void onClick(boolean isOpen);
    }

    public YXMyClickButton(Context context) {
        this(context, null);
    }

    public YXMyClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnMbClickListener(OnMClickListener listener) {
        mListener = listener;
    }

    public void startGO(boolean atStart) {
        mOpen = !atStart;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        mOpen = !mOpen;
        invalidate();
        if (mListener != null) {
            mListener.onClick(mOpen);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mTrack.set(0, 0, w, h);
        mPaint.setColor(ContextCompat.getColor(getContext(), mOpen ? R.color.blue_1492ff : R.color.grey_9b9b9b));
        canvas.drawRoundRect(mTrack, h / 2, h / 2, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        float r = h / 2 - h / 10;
        canvas.drawCircle(mOpen ? w - h / 2 : h / 2, h / 2, r, mPaint);
    }
}
