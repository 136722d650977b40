package com.yx.dtcaptcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * Slider captcha on the shown image: createCaptcha cuts a square piece out of the image at a
 * random place, leaving a dark gap there, and puts the piece at the left edge. The swipe value
 * (0 to getMaxSwipeValue, in pixels) moves the piece right; matchCaptcha reports whether it sits
 * on the gap.
 */
public class SwipeCaptchaView extends ImageView {
    private final Random mRandom = new Random();
    private final Paint mGapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTolerance;

    private OnCaptchaMatchCallback mOnCaptchaMatchCallback;
    private Bitmap mPiece;
    private int mPieceSize;
    private int mGapX;
    private int mGapY;
    private int mSwipeValue;
    private boolean mPending;

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTolerance = 3 * density;
        mGapPaint.setColor(Color.argb(160, 0, 0, 0));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(Color.WHITE);
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback onCaptchaMatchCallback) {
        mOnCaptchaMatchCallback = onCaptchaMatchCallback;
    }

    /**
     * A new gap at a random place on the current image, with the piece back at the left. Before
     * the view has a size or an image, the captcha is made as soon as it has both.
     */
    public void createCaptcha() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0 || getDrawable() == null) {
            mPending = true;
            return;
        }
        mPending = false;
        mPieceSize = Math.max(1, Math.min(width, height) / 4);
        // The gap keeps at least one piece width clear of the start, so the start never matches.
        int minX = Math.min(mPieceSize * 2, width - mPieceSize);
        mGapX = minX + mRandom.nextInt(Math.max(1, width - mPieceSize - minX + 1));
        mGapY = mRandom.nextInt(Math.max(1, height - mPieceSize + 1));
        Bitmap shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        super.onDraw(new Canvas(shown));
        mPiece = Bitmap.createBitmap(shown, mGapX, mGapY, mPieceSize, mPieceSize);
        resetCaptcha();
    }

    /**
     * The piece goes back to the left edge; the gap stays where it is.
     */
    public void resetCaptcha() {
        mSwipeValue = 0;
        invalidate();
    }

    public void setCurrentSwipeValue(int value) {
        mSwipeValue = Math.max(0, Math.min(value, getMaxSwipeValue()));
        invalidate();
    }

    public int getMaxSwipeValue() {
        return Math.max(0, getWidth() - mPieceSize);
    }

    /**
     * Reports to the callback whether the piece lies on the gap (within a few pixels).
     */
    public void matchCaptcha() {
        if (mOnCaptchaMatchCallback == null) {
            return;
        }
        if (mPiece != null && Math.abs(mSwipeValue - mGapX) <= mTolerance) {
            mOnCaptchaMatchCallback.matchSuccess(this);
        } else {
            mOnCaptchaMatchCallback.matchFailed(this);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mPending) {
            createCaptcha();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mPending) {
            createCaptcha();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mPending) {
            createCaptcha();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPending || mPiece != null) {
            createCaptcha();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPiece == null) {
            return;
        }
        canvas.drawRect(mGapX, mGapY, mGapX + mPieceSize, mGapY + mPieceSize, mGapPaint);
        canvas.drawBitmap(mPiece, mSwipeValue, mGapY, null);
        canvas.drawRect(mSwipeValue, mGapY, mSwipeValue + mPieceSize, mGapY + mPieceSize, mBorderPaint);
    }

    public interface OnCaptchaMatchCallback {
        void matchSuccess(SwipeCaptchaView swipeCaptchaView);

        void matchFailed(SwipeCaptchaView swipeCaptchaView);
    }
}
