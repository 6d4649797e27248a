package com.veldedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * The rounded card of an OSBasicWidget that holds the widget's body. It fills its rounded shape in
 * sidesColor and outlines it in cornerColor; a mode of -1 lets the widget size it, any other value
 * is a fixed size in pixels.
 */
public class OSWidgetContainer extends FrameLayout {
    public int cornerColor = 0xE6FFFFFF;
    public int sidesColor = 0xE6FFFFFF;
    public int mWidthMode = -1;
    public int mHeightMode = -1;
    public int horizontalPadding;
    public int verticalPadding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public OSWidgetContainer(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) * 0.12f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(sidesColor);
        if (startColor != 0 || endColor != 0) {
            paint.setShader(new android.graphics.LinearGradient(0, 0, 0, getHeight(), startColor, endColor,
                    android.graphics.Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(cornerColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }

    /** A card filled top to bottom from startColor to endColor instead of sidesColor; both 0: none. */
    public int startColor;
    public int endColor;
}
