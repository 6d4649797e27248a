package com.veldedor.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/** One desktop page: a grid of countX by countY cells, each child placed by its cell and span. */
public class CellLayout extends ViewGroup {
    int mCountX;
    int mCountY;
    private boolean[][] mOccupied;
    private int mCellWidth;
    private int mCellHeight;
    /** How much of the edit-mode page background (the cell outlines) shows, 0 to 1. */
    private float mBackgroundAlpha;
    private final Paint mOutlinePaint = new Paint();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
        mOutlinePaint.setStrokeWidth(2f);
        DeviceProfile grid = LauncherAppState.getInstance(context).getDynamicGrid().getDeviceProfile();
        setGridSize((int) grid.numColumns, (int) grid.numRows);
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        mOccupied = new boolean[x][y];
        for (int i = 0; i < getChildCount(); i++) {
            markCellsForView(getChildAt(i), true);
        }
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    /** Adds child at its LayoutParams' cell; false when the cell is outside the grid. */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams lp, boolean markCells) {
        if (lp.cellX < 0 || lp.cellY < 0 || lp.cellX + lp.cellHSpan > mCountX || lp.cellY + lp.cellVSpan > mCountY) {
            return false;
        }
        if (childId != -1) {
            child.setId(childId);
        }
        lp.isLockedToGrid = markCells;
        addView(child, index, lp);
        return true;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        markCellsForView(child, true);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        markCellsForView(child, false);
    }

    public void markCellsForView(View child, boolean value) {
        if (!(child.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (!lp.isLockedToGrid) {
            return;
        }
        for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan && x < mCountX; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan && y < mCountY; y++) {
                if (x >= 0 && y >= 0) {
                    mOccupied[x][y] = value;
                }
            }
        }
    }

    public boolean isOccupied(int x, int y) {
        return x >= 0 && y >= 0 && x < mCountX && y < mCountY && mOccupied[x][y];
    }

    public View getChildAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /** The page's long press goes, and its items' with it (a widget holds its own, LauncherKKWidgetHostView). */
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).cancelLongPress();
        }
    }

    private float mDownX, mDownY;

    /** A finger that moves past the touch slop on an empty cell swipes (a gesture, a page turn): the page's long press goes. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY)
                > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            super.cancelLongPress();
        }
        return super.onTouchEvent(ev);
    }

    /** The cell under a point in this view's coordinates, clamped to the grid. */
    public void pointToCellExact(int x, int y, int[] result) {
        x -= getPaddingLeft();
        y -= getPaddingTop();
        result[0] = Math.max(0, Math.min(mCountX - 1, mCellWidth == 0 ? 0 : x / mCellWidth));
        result[1] = Math.max(0, Math.min(mCountY - 1, mCellHeight == 0 ? 0 : y / mCellHeight));
    }

    /** Moves a child of this layout to another cell. */
    public void moveChildToCell(View child, int cellX, int cellY) {
        markCellsForView(child, false);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.cellX = cellX;
        lp.cellY = cellY;
        markCellsForView(child, true);
        requestLayout();
    }

    public float getBackgroundAlpha() {
        return mBackgroundAlpha;
    }

    public void setBackgroundAlpha(float alpha) {
        mBackgroundAlpha = alpha;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The cells share what the padding (the desktop margins) leaves.
        mCellWidth = (width - getPaddingLeft() - getPaddingRight()) / Math.max(1, mCountX);
        mCellHeight = (height - getPaddingTop() - getPaddingBottom()) / Math.max(1, mCountY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(mCellWidth * lp.cellHSpan, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mCellHeight * lp.cellVSpan, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.cellX * mCellWidth;
            int top = getPaddingTop() + lp.cellY * mCellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundAlpha > 0f) {
            mOutlinePaint.setAlpha((int) (0x80 * mBackgroundAlpha));
            int left = getPaddingLeft();
            int top = getPaddingTop();
            for (int x = 0; x < mCountX; x++) {
                for (int y = 0; y < mCountY; y++) {
                    canvas.drawRect(left + x * mCellWidth + 4, top + y * mCellHeight + 4,
                            left + (x + 1) * mCellWidth - 4, top + (y + 1) * mCellHeight - 4, mOutlinePaint);
                }
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, 1, 1);
    }

    /** The cell and span of one child. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        public boolean isLockedToGrid = true;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }

    /** The view that holds the items: this layout holds them itself. */
    final CellLayout mShortcutsAndWidgets = this;

    /** A ring pulses twice around the first cell to point at it, then goes. */
    public void addRingViewToCellLayoutAndAnimation() {
        View ring = new View(getContext());
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        shape.setStroke(Math.max(2, mCellWidth / 20), Color.WHITE);
        ring.setBackground(shape);
        LayoutParams lp = new LayoutParams(0, 0, 1, 1);
        lp.isLockedToGrid = false;
        addView(ring, lp);
        android.animation.ObjectAnimator pulse = android.animation.ObjectAnimator.ofPropertyValuesHolder(ring,
                android.animation.PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1.2f),
                android.animation.PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1.2f),
                android.animation.PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        pulse.setDuration(800).setRepeatCount(1);
        pulse.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                post(() -> removeView(ring));
            }
        });
        pulse.start();
    }

    /** Finds the first place, row by row, where spanX by spanY cells are free; its cell goes in cellXY when given. */
    public boolean findCellForSpan(int spanX, int spanY, int[] cellXY) {
        return findCellForSpan(mOccupied, spanX, spanY, cellXY);
    }

    /** As findCellForSpan, over the taken cells of a grid ([column][row]), such as the loader's of a page. */
    static boolean findCellForSpan(boolean[][] occupied, int spanX, int spanY, int[] cellXY) {
        int countY = occupied.length == 0 ? 0 : occupied[0].length;
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= occupied.length; x++) {
                if (isAreaVacant(occupied, x, y, spanX, spanY)) {
                    if (cellXY != null) {
                        cellXY[0] = x;
                        cellXY[1] = y;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether spanX by spanY cells from cellX, cellY lie in the grid, none taken. */
    boolean isAreaVacant(int cellX, int cellY, int spanX, int spanY) {
        return isAreaVacant(mOccupied, cellX, cellY, spanX, spanY);
    }

    private static boolean isAreaVacant(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > occupied.length
                || cellY + spanY > (occupied.length == 0 ? 0 : occupied[0].length)) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The first free single cell, row by row. */
    public boolean getVacantCell(int[] vacant) {
        return findCellForSpan(1, 1, vacant);
    }

    /** An item never takes fewer cells than its minimum span. */
    public static void calculateSpans(ItemInfo info) {
        info.spanX = Math.max(info.spanX, info.minSpanX);
        info.spanY = Math.max(info.spanY, info.minSpanY);
    }

    /** Draws the page through a hardware layer while it moves, or directly. */
    public void enableHardwareLayer(boolean hasLayer) {
        setLayerType(hasLayer ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    /** The view that holds the cell's items (mShortcutsAndWidgets). */
    public CellLayout getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /** Set while the children stand in other cells than their items' (a reorder under way). */
    private boolean mItemPlacementDirty;

    public void setItemPlacementDirty(boolean dirty) {
        mItemPlacementDirty = dirty;
    }

    /** Puts each child back in the cell of its layout params and ends the reorder state. */
    public void revertState() {
        if (mItemPlacementDirty) {
            mItemPlacementDirty = false;
            requestLayout();
        }
    }
}
