package com.gallery.imageselector.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dimmed layer over the photo being cropped: the crop screen draws overlayBitmap, a dark veil
 * with the frame's mask (maskBitmap) cut out, at the view's size. The size is the screen's from the
 * start, since the screen builds the overlay before the first layout.
 */
public class MaskView extends View {
    public Bitmap maskBitmap;
    public Bitmap overlayBitmap;
    public int viewWidth;
    public int viewHeight;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewWidth = context.getResources().getDisplayMetrics().widthPixels;
        viewHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }
    }
}
