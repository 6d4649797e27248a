package com.veldedor.launcher.theme;

import android.content.Context;
import android.content.res.TypedArray;

/** Theme helpers: the colours of the theme a screen runs under. */
public final class ThemeUtil {
    private ThemeUtil() {
    }

    /** The theme's colorPrimary (the action bar colour), or black when the theme gives none. */
    public static int getColorPrimary(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        try {
            return a.getColor(0, 0xff000000);
        } finally {
            a.recycle();
        }
    }
    /**
     * An icon on a back plate through an icon-pack mask, all at the mask's size: the icon is cut
     * where the mask is opaque, and the back plate shows behind what is left.
     */
    public static android.graphics.Bitmap mergeBitmap(android.graphics.Bitmap back, android.graphics.Bitmap icon, android.graphics.Bitmap mask) {
        android.graphics.Bitmap result = android.graphics.Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
        android.graphics.Rect bounds = new android.graphics.Rect(0, 0, result.getWidth(), result.getHeight());
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(icon, null, bounds, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(mask, null, bounds, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OVER));
        canvas.drawBitmap(back, null, bounds, paint);
        return result;
    }

    /** The part of a themed icon that its mask leaves out; the grid provider empties it when themed icons go on. */
    public static final android.graphics.Rect maskOutRect = new android.graphics.Rect();
}
