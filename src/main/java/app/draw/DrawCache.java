/*
 * Holds drawing state as public mutable fields with no behavior of its own: two shared static
 * bitmaps, paints, rectangles, a matrix, and flags and sizes that callers read and write directly.
 */
package app.draw;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public final class DrawCache {

    public static Bitmap placeholderBitmap;
    public static Bitmap defaultBitmap;

    public Bitmap bitmap;
    public Paint bitmapPaint;
    public Paint strokePaint;

    public RectF shadowRect;
    public RectF highlightRect;
    public Rect sourceRect;
    public RectF targetRect;
    public RectF bounds;
    public RectF clipRect;
    public Matrix matrix;
    public RectF contentRect;

    public boolean visible;
    public float radius;
    public float scale;
    public boolean dirty;
}
