/*
 * Lays out one page of hidden-app icons as a fixed grid. The constructor fixes the column and row
 * counts from the screen diagonal and orientation, and sets the cell size, gaps and label text
 * size. syncPageItems rebuilds the children from the parent view's mShowApps slice for a page.
 * onMeasure then stores each child's pixel origin in its layout params, and onLayout reads those
 * origins. Measuring must therefore happen before layout, which the view system's own order
 * ensures.
 */
package com.veldedor.launcher.hide;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.veldedor.launcher.AppInfo;
import com.veldedor.launcher.DeviceProfile;
import com.veldedor.launcher.FastBitmapDrawable;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.Page;
import com.veldedor.launcher.R;
import com.veldedor.launcher.data.UserFonts;

import java.util.ArrayList;

final class SimpleHideCellLayout extends ViewGroup implements Page {
    /**
     * Cell size comes from the regular or the large applist dimensions, chosen by the
     * config_largeTabletUIEnable flag.
     */
    private final int mCellWidth;
    private final int mCellHeight;
    private final int mCellCountX;
    private final int mCellCountY;
    private final int mWidthGap;
    private final int mHeightGap;

    /**
     * Starts at zero but is always replaced in the constructor, either by 12dp or by the device
     * profile's icon text size.
     */
    private int textSize = 0;

    /**
     * Supplies the app list to show and acts as the click and touch listener for every icon.
     */
    private final SimpleHideAppsView mParent;

    public SimpleHideCellLayout(Context context, SimpleHideAppsView view) {
        super(context);
        mParent = view;
        Resources resources = context.getResources();
        final boolean bigTablet = resources.getBoolean(R.bool.config_largeTabletUIEnable);
        mCellWidth = resources.getDimensionPixelSize(!bigTablet ? R.dimen.applist_cell_width : R.dimen.applist_large_cell_width);
        mCellHeight = resources.getDimensionPixelSize(!bigTablet ? R.dimen.applist_cell_height : R.dimen.applist_large_cell_height);

        final boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        final Activity activity = (Activity) context;
        final Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        final int screenWidth = defaultDisplay.getWidth();
        final int screenHeight = defaultDisplay.getHeight();
        // Screen diagonal in inches
        final float diagonalInches = (float) Math.sqrt(screenHeight * screenHeight + screenWidth * screenWidth) / metrics.densityDpi;
        // For example, 720x1280 pixels at 320 dpi gives sqrt(518400 + 1638400) / 320 ≈ 4.59
        // inches, which is not small.
        final boolean smallScreen = diagonalInches < 4.1f;
        // Small screens get 4x2 in landscape and 3x3 in portrait. Other screens always have 4
        // columns, with 3 rows in landscape and 4 in portrait.
        if (smallScreen) {
            if (landscape) {
                mCellCountX = 4;
                mCellCountY = 2;
            } else {
                mCellCountX = 3;
                mCellCountY = 3;
            }
        } else {
            mCellCountX = 4;
            mCellCountY = landscape ? 3 : 4;
        }
        if (!bigTablet) {
            final Point smallestSize = new Point();
            WindowManager windowManager = ((Activity)context).getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            // If getRealSize throws an Error, the fallback getSize fills the same Point.
            try {
                display.getRealSize(smallestSize);
            } catch (Error error) {
                display.getSize(smallestSize);
            }
            final DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // This is the shorter side of the display, in pixels.
            final int smallestScreenWidthDp = Math.min(smallestSize.x, smallestSize.y);
            // Only landscape screens that are not small reserve twice the status inset height.
            final int statusHinsetHeight = landscape && !smallScreen ? resources.getDimensionPixelSize(R.dimen.applist_status_inset_height) * 2 : 0;
            // The shorter side, less the width of all columns, is shared among mCellCountX + 3
            // gaps. For example, (720 - 4 * 160) / 7 = 11 with integer division. The height gap
            // uses the same column-based formula, minus the reserved inset.
            mWidthGap = (smallestScreenWidthDp - mCellCountX * mCellWidth) / (mCellCountX + 3);
            mHeightGap = (smallestScreenWidthDp - statusHinsetHeight - mCellCountX * mCellWidth) / (mCellCountX + 3);
        } else {
            // Large tablets use a fixed resource gap vertically, and twice that gap horizontally.
            mHeightGap = resources.getDimensionPixelSize(R.dimen.applist_large_cell_gap);
            mWidthGap = mHeightGap * 2;
        }

        final LauncherAppState app = LauncherAppState.getInstance(getContext());
        // Uses the system display density, so on a density-2.0 screen the default is 24 px.
        final float dp = Resources.getSystem().getDisplayMetrics().density;
        textSize = (int)(12 * dp);
        // The device profile's icon text size wins only when both the dynamic grid and its profile
        // are non-null.
        if (app.getDynamicGrid() != null) {
            final DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
            if (grid != null) {
                textSize = grid.iconTextSizePx;
            }
        }
    }

    /**
     * Removes all children, then adds icons for list indices page * cells up to the end of the
     * page, capped by the list size. For example, with a 4x4 grid and page 2, indices 32 to 47 are
     * used. A list of 40 apps yields 8 icons.
     */
    public final void syncPageItems(int page) {
        removeAllViewsInLayout();
        final int numCells = mCellCountX * mCellCountY;
        final int startIndex = page * numCells;
        ArrayList<AppInfo> appsList = mParent.mShowApps;
        // On a null list, the parent's context is cast to HideAppsShowActivity and asked to reset
        // its apps, then the list is read again. Any other context type throws a
        // ClassCastException.
        if (appsList == null) {
            ((HideAppsShowActivity)mParent.mContext).resetInitApps();
            appsList = mParent.mShowApps;
        }
        final int endIndex = Math.min(startIndex + numCells, appsList.size());

        for (int i = startIndex; i < endIndex; i++) {
            final AppInfo info = appsList.get(i);

            final HideAppItemLayout text = new HideAppItemLayout(getContext());
            text.setGravity(Gravity.CENTER_HORIZONTAL);
            text.setMaxLines(1);
            text.setEllipsize(TextUtils.TruncateAt.END);
            final Bitmap b = info.iconBitmap;

            // Both branches put the icon above the label. The flag only selects which
            // FastBitmapDrawable constructor is used.
            if (getResources().getBoolean(R.bool.config_hideAppsIconInset)) {
                final FastBitmapDrawable iconDrawable = new FastBitmapDrawable(b, 0);
                text.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
            } else {
                final FastBitmapDrawable iconDrawable = new FastBitmapDrawable(b);
                text.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
            }
            final CharSequence title = info.title;
            text.setText(title);
            // Color and the preferred typeface are applied only when the app has a title. The text
            // size is set either way.
            if (title != null) {
                text.setTextColor(getResources().getColor(android.R.color.white));
                Typeface typeface = UserFonts.getTypefaceFromPref(getContext());
                if (typeface != null) {
                    text.setTypeface(typeface, UserFonts.getTypefaceStyleFromPref(getContext()));
                }
            }
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            text.setOnClickListener(mParent);
            text.setOnTouchListener(mParent);

            // The AppInfo tag lets the parent's click and touch handlers identify which app was
            // hit.
            text.setTag(info);
            // Cells fill row by row. For example, with 4 columns, cellIndex 6 maps to x = 2, y =
            // 1.
            final int cellIndex = i - startIndex;
            int x = cellIndex % mCellCountX;
            int y = cellIndex / mCellCountX;
            final SimpleHideCellLayout$LayoutParams lp = new SimpleHideCellLayout$LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.cellX = x;
            lp.cellY = y;
            if (x < 0 || x > mCellCountX - 1 || y < 0 || y > mCellCountY - 1) {
                continue;
            }
            addView(text, lp);
        }
        invalidate();
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Accepting only this params type is what makes the casts in onMeasure and onLayout hold.
        // Other params are converted by the generateLayoutParams overrides.
        return p instanceof SimpleHideCellLayout$LayoutParams;
    }


    @Override
    public final void removeAllViewsOnPage() {
        removeAllViewsInLayout();
    }

    /**
     * Takes the padding plus all cells plus the gaps between them. Math.max keeps a zero-column
     * grid from adding a negative gap. For example, 4 * 160 + 3 * 11 = 673 with no padding.
     */
    public final int getDesiredWidth() {
        return getPaddingLeft() + getPaddingRight() + (mCellCountX * mCellWidth) +
                (Math.max((mCellCountX - 1), 0) * mWidthGap);
    }

    public final int getDesiredHeight() {
        return getPaddingTop() + getPaddingBottom() + (mCellCountY * mCellHeight) +
                (Math.max((mCellCountY - 1), 0) * mHeightGap);
    }


    @Override
    public final int getPageChildCount() {
        return 0;
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new SimpleHideCellLayout$LayoutParams(p);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new SimpleHideCellLayout$LayoutParams(getContext(), attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize =  MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize =  MeasureSpec.getSize(heightMeasureSpec);

        // The grid cannot size itself from an unbounded spec, so this case is rejected with an
        // exception.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("SimpleCellLayout cannot have UNSPECIFIED dimensions");
        }

        // Despite the short and long names, X and Y are mapped directly, with no swap for
        // orientation.
        final int shortAxisCells = mCellCountX;
        final int longAxisCells = mCellCountY;
        final int shortAxisCellGap = mWidthGap;
        final int longAxisCellGap = mHeightGap;
        final int shortAxisStartPadding = getPaddingLeft();
        final int shortAxisEndPadding = getPaddingRight();
        final int longAxisStartPadding = getPaddingTop();

        final int longAxisEndPadding = getPaddingBottom();

        int cellWidth = mCellWidth;
        int cellHeight = mCellHeight;

        // With AT_MOST, size the page to exactly fit the full grid
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            widthSpecSize =
                    shortAxisStartPadding + shortAxisEndPadding
                            + (shortAxisCells * cellWidth) + ((shortAxisCells - 1) * shortAxisCellGap);
            // The height is recomputed whenever the width mode is AT_MOST, whatever the height
            // mode is.
            heightSpecSize =
                    longAxisStartPadding + longAxisEndPadding
                            + (longAxisCells * cellHeight) + ((longAxisCells - 1) * longAxisCellGap);
        }

        for (int j = 0; j < getChildCount(); j++) {
            View child = getChildAt(j);
            int x = shortAxisStartPadding;
            int y = longAxisStartPadding;

            SimpleHideCellLayout$LayoutParams lp = (SimpleHideCellLayout$LayoutParams) child.getLayoutParams();

            // Each child fills its cell minus its margins and is measured EXACTLY. Its origin is
            // then stored in lp.x and lp.y for onLayout. For example, cellX 2 with cell width 160,
            // gap 11 and no padding or margin gives x = 2 * 171 = 342.
            lp.width = cellWidth - lp.leftMargin - lp.rightMargin;
            lp.height = cellHeight - lp.topMargin - lp.bottomMargin;
            lp.x = x + lp.leftMargin + ((cellWidth + shortAxisCellGap) * lp.cellX);
            lp.y = y + lp.topMargin + ((cellHeight + longAxisCellGap) * lp.cellY);

            int childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            child.measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final int shortAxisStartPadding = getPaddingLeft();
        final int shortAxisEndPadding = getPaddingRight();
        final int cellWidth = mCellWidth;
        final int widthGap = mWidthGap;

        final int cellXStep = cellWidth + widthGap;
        final int shortAxisCells = mCellCountX;

        // The grid's width is columns * step minus one trailing gap. Half of the leftover width
        // shifts every child, which centers the grid horizontally; no vertical offset is applied.
        // For example, measured 720 minus grid 673 leaves 47, so xOffset is 23.
        final int spaceLeftOver = getMeasuredWidth() -
                shortAxisStartPadding - (shortAxisCells * cellXStep - widthGap) -
                shortAxisEndPadding;
        final int xOffset = spaceLeftOver / 2;

        final int count = getChildCount();

        for (int j = 0; j < count; j++) {
            View child = getChildAt(j);
            // GONE children are not positioned.
            if (child.getVisibility() != GONE) {
                final SimpleHideCellLayout$LayoutParams lp = (SimpleHideCellLayout$LayoutParams) child.getLayoutParams();
                final int childLeft = xOffset + lp.x;
                final int childTop = lp.y;
                child.layout(childLeft, childTop,
                        childLeft + lp.width, childTop + lp.height);
            }
        }
    }

    @Override
    public final void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);

        // The focused child's drawing rectangle is passed to requestRectangleOnScreen, so that
        // scrolling ancestors may bring it into view.
        if (child != null) {
            Rect r = new Rect();
            child.getDrawingRect(r);
            requestRectangleOnScreen(r);
        }
    }

}
