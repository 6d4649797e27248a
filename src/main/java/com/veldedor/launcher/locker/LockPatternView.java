/*
 * Draws a 3 by 3 grid of dots and records the cells that one touch gesture passes near. It keeps
 * them in order and without repeats, then hands them to the listener as a digit string when the
 * finger lifts. Touch events grow mCells, and onDraw reads it to enlarge the chosen dots and join
 * them with lines. cellCenterX and cellCenterY place each cell, both for drawing and for hit
 * tests. The drawn path stays on screen after the lift, until clearPattern or the next touch down.
 */
package com.veldedor.launcher.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The 3 by 3 grid of dots that a lock pattern is drawn on; a pattern is the cells crossed, in order, as "0..8" digits. */
public class LockPatternView extends View {
    public interface OnPatternListener {
        void onPatternDetected(String pattern);
    }

    /**
     * Cells are numbered 0 to 8 row by row, and each is added at most once, so a reported pattern
     * has 1 to 9 digits.
     */
    private final List<Integer> mCells = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener mListener;

    public LockPatternView(Context context) {
        super(context);
        mDotPaint.setColor(Color.WHITE);
        mLinePaint.setColor(0xFF4FC3F7);
        // An 8 dp stroke in pixels: at density 2 that is 16 px.
        mLinePaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void clearPattern() {
        mCells.clear();
        invalidate();
    }

    private float cellCenterX(int cell) {
        // Centres sit at 1/6, 3/6 and 5/6 of the width. For example, cell 5 is in column 2, so its
        // centre is at width * 5 / 6.
        return getWidth() * (cell % 3 * 2 + 1) / 6f;
    }

    private float cellCenterY(int cell) {
        return getHeight() * (cell / 3 * 2 + 1) / 6f;
    }

    /** The cell whose dot lies under the point, or -1 between dots. */
    private int cellAt(float x, float y) {
        int column = (int) (x * 3 / getWidth());
        int row = (int) (y * 3 / getHeight());
        if (column < 0 || column > 2 || row < 0 || row > 2) {
            return -1;
        }
        int cell = row * 3 + column;
        // The hit radius is smaller than half a cell. In a 600 px square, centres sit at 100, 300
        // and 500 with a radius of 75, so the 50 px between two rings gives -1.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        return Math.hypot(x - cellCenterX(cell), y - cellCenterY(cell)) <= radius ? cell : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Falls through so that the touch-down point itself can pick the first cell.
                mCells.clear();
                // fall through
            case MotionEvent.ACTION_MOVE: {
                int cell = cellAt(event.getX(), event.getY());
                if (cell >= 0 && !mCells.contains(cell)) {
                    mCells.add(cell);
                    invalidate();
                }
                // Returning true here, on down too, is what makes the view go on receiving the
                // move and up events.
                return true;
            }
            case MotionEvent.ACTION_UP:
                // A gesture that crossed no dot is not reported.
                if (!mCells.isEmpty() && mListener != null) {
                    StringBuilder pattern = new StringBuilder();
                    for (int cell : mCells) {
                        pattern.append(cell);
                    }
                    mListener.onPatternDetected(pattern.toString());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In a 600 px square, an unchosen dot has a 25 px radius and a chosen one 37.5 px.
        float radius = Math.min(getWidth(), getHeight()) / 24f;
        for (int cell = 0; cell < 9; cell++) {
            canvas.drawCircle(cellCenterX(cell), cellCenterY(cell), mCells.contains(cell) ? radius * 1.5f : radius, mDotPaint);
        }
        for (int i = 1; i < mCells.size(); i++) {
            int from = mCells.get(i - 1);
            int to = mCells.get(i);
            canvas.drawLine(cellCenterX(from), cellCenterY(from), cellCenterX(to), cellCenterY(to), mLinePaint);
        }
    }
}
