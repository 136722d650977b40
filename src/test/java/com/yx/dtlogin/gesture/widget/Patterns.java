package com.yx.dtlogin.gesture.widget;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Draws a pattern on a laid-out LockPatternView with touch events: down on the first cell, moves
 * over the others, up on the last. Cells are numbered 0-8, row by row.
 */
public final class Patterns {
    private Patterns() {
    }

    public static void draw(LockPatternView view, int... cells) {
        shadowOf(Looper.getMainLooper()).idle();
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        float side = Math.min(width, height);
        if (side <= 0) {
            throw new AssertionError("pattern view not laid out");
        }
        float left = view.getPaddingLeft() + (width - side) / 2;
        float top = view.getPaddingTop() + (height - side) / 2;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = left + (cells[i] % 3 + 0.5f) * side / 3;
            float y = top + (cells[i] / 3 + 0.5f) * side / 3;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
