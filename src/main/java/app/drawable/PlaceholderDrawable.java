/*
 * Draws a rounded background rectangle filled with a resource color and, centered on it, a
 * fixed-size icon bitmap. setBounds lays out both rectangles from the given bounds, and draw
 * recomputes them from getBounds whenever the width is positive, otherwise reusing the last
 * layout. The icon is drawn with the paint briefly switched to white, and the background color is
 * restored afterwards.
 */
package app.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import com.veldedor.launcher.R;

public final class PlaceholderDrawable extends BitmapDrawable {

    /**
     * Used as both the x and y corner radius of the background rectangle, despite its name.
     */
    public final float borderWidth;
    public final int diameter;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public final Bitmap bitmap;
    public final RectF imageBounds = new RectF();
    public final Rect destRect = new Rect();

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        // Lay out the centered icon from the current bounds whenever they are real
        if (bounds.width() > 0) {
            // The offsets are taken from the canvas origin, not from bounds.left or bounds.top.
            // Example: bounds 200 by 120 with diameter 48 give left 76 and top 36, so destRect is
            // (76, 36, 124, 84).
            int left = (bounds.width() - diameter) / 2;
            int top = (bounds.height() - diameter) / 2;
            destRect.set(left, top, left + diameter, top + diameter);
            imageBounds.set(bounds);
        }
        canvas.drawRoundRect(imageBounds, borderWidth, borderWidth, paint);
        // The color is swapped only for the bitmap and then restored, so the next draw fills the
        // background with the resource color again.
        int color = paint.getColor();
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(this.bitmap, null, destRect, paint);
        paint.setColor(color);
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        imageBounds.set(bounds);
        int left = (bounds.width() - diameter) / 2;
        int top = (bounds.height() - diameter) / 2;
        destRect.set(left, top, left + diameter, top + diameter);
    }

    public PlaceholderDrawable(View view) {
        this(view.getContext());
    }

    public PlaceholderDrawable(Context context) {
        // The dimension is truncated to whole pixels, so a value such as 47.6 becomes 47.
        diameter = (int) context.getResources().getDimension(R.dimen.placeholder_icon_size);
        borderWidth = context.getResources().getDimension(R.dimen.placeholder_corner_radius);
        bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.placeholder_icon)).getBitmap();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.placeholder_background));
    }
}
