/*
 * Tracks a finger over a 3×3 grid and reports the cells it passes through. onTouchEvent sends each
 * sampled point to touch. touch uses hit to find the cell under the point, appends that cell to
 * mPattern and marks it in mSelected. onSizeChanged sets the grid geometry that hit, centerX,
 * centerY and onDraw all share. A new ACTION_DOWN cancels any posted clear and wipes the previous
 * drawing before the new one begins. onDraw paints the joining lines, then a trailing line to the
 * finger while drawing, then the circles in the current display mode's colour.
 */
package com.yx.dtlogin.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Nine-cell pattern lock. The finger is drawn from cell to cell; each cell counts once. Lifting
 * the finger hands the drawn cells to the listener. The pattern stays shown (in the display mode
 * the caller sets) until the next drawing starts or a posted clear runs.
 */
public class LockPatternView extends View {
    /**
     * Grid side, also used as the multiplier for cell indexes. Row 1, column 2 is index 5, both
     * here and in LockPatternUtil.
     */
    static final int SIZE = 3;

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_DEFAULT = Color.parseColor("#0877F0");
    private static final int COLOR_ERROR = Color.parseColor("#EA002F");

    private final List<Cell> mPattern = new ArrayList<>();
    /**
     * Mirrors mPattern as a lookup, so touch can reject a used cell without searching the list.
     * clearPattern resets both together.
     */
    private final boolean[][] mSelected = new boolean[SIZE][SIZE];
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnPatternListener mOnPatternListener;
    private DisplayMode mDisplayMode = DisplayMode.DEFAULT;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. MOVE and UP events that arrive while
     * it is false are refused.
     */
    private boolean mInProgress;
    private float mFingerX;
    private float mFingerY;
    /**
     * mLeft, mTop and mCellSize give the grid's top-left corner and the side of one cell;
     * onSizeChanged sets them. While mCellSize is still 0, hit finds nothing.
     */
    private float mLeft;
    private float mTop;
    private float mCellSize;

    private final Runnable mClearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(1.5f * density);
        mDotPaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(3 * density);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    /**
     * Shows the drawn pattern in the given mode (ERROR draws it red).
     */
    public void setPattern(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        invalidate();
    }

    /**
     * Clears the shown pattern after the delay, unless a new drawing cancels it first.
     */
    public void postClearPatternRunnable(long delay) {
        // Removing first keeps at most one clear pending, so a repeated call restarts the delay
        // instead of adding another.
        removeCallbacks(mClearPatternRunnable);
        postDelayed(mClearPatternRunnable, delay);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(mClearPatternRunnable);
    }

    private void clearPattern() {
        mPattern.clear();
        for (boolean[] row : mSelected) {
            Arrays.fill(row, false);
        }
        // Also drops an ERROR display, so the next drawing starts in the default colour.
        mDisplayMode = DisplayMode.DEFAULT;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();
        // The grid is the largest centred square inside the padding. For a 300×400 view with no
        // padding, side is 300, each cell is 100, mLeft is 0 and mTop is 50.
        float side = Math.min(width, height);
        mCellSize = side / SIZE;
        mLeft = getPaddingLeft() + (width - side) / 2;
        mTop = getPaddingTop() + (height - side) / 2;
    }

    private float centerX(int column) {
        // Centre of a column. With mLeft 0 and cells of 100, column 1 sits at 150.
        return mLeft + (column + 0.5f) * mCellSize;
    }

    private float centerY(int row) {
        return mTop + (row + 0.5f) * mCellSize;
    }

    /**
     * The cell whose circle holds the point, or null.
     */
    private Cell hit(float x, float y) {
        if (mCellSize <= 0) {
            return null;
        }
        // The touch circle is 0.35 of a cell, a little wider than the drawn circle at 0.3. Centres
        // are one cell apart and two touch radii add up to 0.7, so no two touch areas overlap and
        // at most one cell can match.
        float radius = mCellSize * 0.35f;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    private void touch(float x, float y) {
        Cell cell = hit(x, y);
        // A cell already in the pattern is skipped, so crossing it again neither adds it twice nor
        // redirects the line.
        if (cell == null || mSelected[cell.row][cell.column]) {
            return;
        }
        // The start callback fires on the first cell actually hit, not on ACTION_DOWN, so a press
        // outside every cell starts nothing.
        if (mPattern.isEmpty() && mOnPatternListener != null) {
            mOnPatternListener.onPatternStart();
        }
        mSelected[cell.row][cell.column] = true;
        mPattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view declines every event, so nothing is drawn or reported.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling first stops a clear posted after the last attempt from wiping this
                // new drawing midway.
                removePostClearPatternRunnable();
                clearPattern();
                mInProgress = true;
                touch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mInProgress) {
                    return false;
                }
                // Historical points are the samples batched into this MOVE. Checking each one
                // catches cells a fast finger crossed between events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    touch(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                touch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (!mInProgress) {
                    return false;
                }
                touch(event.getX(), event.getY());
                mInProgress = false;
                if (!mPattern.isEmpty() && mOnPatternListener != null) {
                    // The listener gets a copy, so its list stays intact when clearPattern later
                    // empties mPattern. An empty drawing reports nothing.
                    mOnPatternListener.onPatternComplete(new ArrayList<>(mPattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mInProgress = false;
                clearPattern();
                break;
            default:
                return false;
        }
        // Stored after every handled event, for the trailing line that onDraw draws to the finger.
        mFingerX = event.getX();
        mFingerY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = mDisplayMode == DisplayMode.ERROR ? COLOR_ERROR : COLOR_DEFAULT;
        mLinePaint.setColor(color);
        mDotPaint.setColor(color);
        // Lines are drawn before the circles, so the circles sit on top of them.
        for (int i = 1; i < mPattern.size(); i++) {
            Cell a = mPattern.get(i - 1);
            Cell b = mPattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), mLinePaint);
        }
        // The trailing line follows the finger only while drawing. After ACTION_UP the pattern
        // stays on screen without it.
        if (mInProgress && !mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), mFingerX, mFingerY, mLinePaint);
        }
        float radius = mCellSize * 0.3f;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                boolean selected = mSelected[row][column];
                mCirclePaint.setColor(selected ? color : COLOR_NORMAL);
                canvas.drawCircle(centerX(column), centerY(row), radius, mCirclePaint);
                if (selected) {
                    // Selected cells also get a filled dot, one third of the circle's radius.
                    canvas.drawCircle(centerX(column), centerY(row), radius / 3, mDotPaint);
                }
            }
        }
    }

    /**
     * One of the nine cells.
     */
    public static class Cell {
        final int row;
        final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Cell)) {
                return false;
            }
            Cell cell = (Cell) o;
            return row == cell.row && column == cell.column;
        }

        @Override
        public int hashCode() {
            // Equals the index LockPatternUtil hashes. It differs for each of the nine cells and
            // is consistent with equals.
            return row * SIZE + column;
        }
    }

    public enum DisplayMode {
        DEFAULT,
        ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }
}
