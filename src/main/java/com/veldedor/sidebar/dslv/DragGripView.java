/*
 * Draws a grip of square dots, four columns wide, with as many rows as fit the view's height
 * inside its padding. The constructor reads gravity and color from XML attributes and dot size and
 * spacing from dimension resources. onSizeChanged stores the view size in the height and width
 * fields, which onDraw then uses to count rows and to place the grid. onMeasure asks for the
 * four-column width plus horizontal padding.
 */
package com.veldedor.sidebar.dslv;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

public class DragGripView extends View {

    /**
     * The attribute indices read in the constructor follow this order: index 0 is gravity and
     * index 1 is color.
     */
    public static final int[] ATTRS =
            new int[]{android.R.attr.gravity, android.R.attr.color};

    /**
     * Used when the XML sets no gravity; onDraw resolves START to left or right by layout
     * direction.
     */
    public int gravity = Gravity.START;

    public final Paint paint;
    public final float dotSpacing;
    public final float dotSize;
    /**
     * Zero until the first onSizeChanged, so onDraw before layout counts zero rows.
     */
    public int height;
    public int width;

    public DragGripView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGripView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        gravity = a.getInteger(0, gravity);
        int color = a.getColor(1, 0x33333333);
        // Both values must be read before recycle, which hands the typed array back to the system.
        a.recycle();

        Resources res = getResources();
        dotSize = res.getDimensionPixelSize(2131165964);
        dotSpacing = res.getDimensionPixelSize(2131165963);
        // Paint
        paint = new Paint();
        paint.setColor(color);
    }

    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Four dots with three gaps between them, so the trailing gap is subtracted: dotSize 4 and
        // dotSpacing 2 give 4*6-2 = 22.
        final float dotRegionWidth = 4 * (dotSize + dotSpacing) - dotSpacing;

        // Decide at what horizontal position to start drawing the dots
        float hPos;

        // Resolves START and END against the layout direction and keeps only the horizontal bits,
        // so the switch sees LEFT, RIGHT or CENTER_HORIZONTAL.
        int absGravity = (Gravity.getAbsoluteGravity(gravity,
                getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK);

        switch (absGravity) {
            case Gravity.RIGHT:
                hPos = (float) getWidth() - getPaddingRight() - dotRegionWidth;
                break;
            case Gravity.CENTER_HORIZONTAL:
                final float avail = width - getPaddingLeft() -
                        getPaddingRight();
                hPos = getPaddingLeft() + (avail - dotRegionWidth) / 2f;
                break;
            case Gravity.LEFT:
            default:
                hPos = getPaddingLeft();
                break;
        }

        // the number of dots will vary, depending on the height. we also move
        // the starting drawing vertical position around for optical centering.
        // we omit the spacing from the calculations to round down
        float vPos;

        // Adding one spacing lets the last row count even though no gap follows it: a 30px inner
        // height with size 4 and spacing 2 gives (30+2)/6 = 5 rows after truncation.
        final float ignoreSpacingRegionHeight = height - getPaddingTop() -
                getPaddingBottom() + dotSpacing;
        final int dotCount = (int) (ignoreSpacingRegionHeight / (dotSize +
                dotSpacing));
        // Height the rows really take: 5*6-2 = 28 in the example, leaving 2px that vPos splits
        // above and below, so vPos is paddingTop+1.
        final float fullRegionHeight = dotCount * (dotSize + dotSpacing) -
                dotSpacing;
        final float avail = height - getPaddingTop() - getPaddingBottom();
        vPos = getPaddingTop() + (avail - fullRegionHeight) / 2f;
        // -- drawing --------------------------

        float left, top;

        float scaledDotSize = dotSize;

        // Each step in either direction is one dot plus one gap.
        for (int row = 0; row < dotCount; ++row) {
            for (int col = 0; col < 4; ++col) {
                left = hPos + col * (scaledDotSize + dotSpacing);
                top = vPos + row * (scaledDotSize + dotSpacing);

                canvas.drawRect(left, top, left + dotSize,
                        top + dotSize, paint);
            }
        }

    }

    @Override public final void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        final float dotRegionWidth = 4 * (dotSize + dotSpacing) - dotSpacing;
        // The cast truncates the fractional dot width before the padding is added.
        final int width = (int) dotRegionWidth + getPaddingLeft() + getPaddingRight();
        final int height = (int) dotSize;
        // resolveSize keeps the wanted size under UNSPECIFIED, caps it under AT_MOST and takes the
        // spec size under EXACTLY.
        int measuredWidth = View.resolveSize(width, widthMeasureSpec);
        int measuredHeight = View.resolveSize(height, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
    }

}
