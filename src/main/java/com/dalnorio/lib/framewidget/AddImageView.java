package com.dalnorio.lib.framewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One photo slot of a photo frame widget. While the slot is selected for editing it is outlined;
 * the frame editor clears every slot's selection before it captures the frame, so the saved
 * picture has no outline.
 */
public class AddImageView extends AppCompatImageView {
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean selected;

    public AddImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        outlinePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected) {
            float inset = outlinePaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, outlinePaint);
        }
    }
}
