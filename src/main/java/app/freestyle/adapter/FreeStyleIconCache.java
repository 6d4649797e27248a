package app.freestyle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import app.imaging.support.DirectionalAngleComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * A free-style widget's style: its icon pack parts (backs, shaped backs keyed
 * iconback_colour_type_var_shape, upons, mask), its slot points and the icons drawn for it.
 * Nothing in the app stores a style, so the cache lives in memory: loadStyle names it, the
 * adapter and IconLoadTask fill and read it.
 */
public final class FreeStyleIconCache {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String iconPack = "none";
    public final ArrayList iconBacks = new ArrayList();
    public final HashMap<String, Drawable> iconBackShapes = new HashMap<>();
    public final ArrayList iconUpons = new ArrayList();
    /** Upons by hue (0..359): getIconUpon picks the one nearest the icon's colour. */
    public final HashMap<Integer, Drawable> iconUponMap = new HashMap<>();
    public BitmapDrawable iconMask;
    public Rect maskBounds = new Rect();
    public BitmapDrawable maskDrawable;
    public final SparseArray<Drawable> hueBacks = new SparseArray<>();
    public final ArrayList hueKeys = new ArrayList();
    public final ArrayList apps = new ArrayList();
    public final HashMap entries = new HashMap();
    public BitmapDrawable defaultIcon;
    public final HashMap iconCache = new HashMap();
    public final ArrayList randomIcons = new ArrayList();
    public final ArrayList pointList = new ArrayList();
    public BitmapDrawable centerIcon;

    public FreeStyleIconCache(Context context) {
        this.context = context;
    }

    /** Names the style; a style without a name draws the apps' own icons ("none"). */
    public void loadStyle(Context context, String name) {
        iconPack = name == null ? "none" : name;
    }

    public Drawable getIconUpon(Bitmap bitmap) {
        float[] hsv = new float[3];
        Color.colorToHSV(IconColorUtils.findDominantColor(bitmap), hsv);
        ArrayList keys = new ArrayList(iconUponMap.keySet());
        Collections.sort(keys, new DirectionalAngleComparator((int) hsv[0], 0));
        return iconUponMap.get(keys.get(0));
    }

    /**
     * [0] 1 when the icon fills a square-like shape, else -1; [1] the scale that makes its
     * content fill the bitmap; [2] 1 when its outline is round, else -1; [3] its main colour.
     */
    public static float[] measureIcon(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int across = 0, down = 0, topGap = 0, diagonalGap = 0;
        boolean topDone = false, diagonalDone = false;
        for (int i = 0; i < Math.min(w, h); i++) {
            if (Color.alpha(bitmap.getPixel(i, h / 2)) >= 200) across++;
            if (Color.alpha(bitmap.getPixel(w / 2, i)) >= 200) down++;
            if (i < h / 2) {
                if (!topDone && Color.alpha(bitmap.getPixel(w / 2, i)) == 0) topGap++; else topDone = true;
                if (!diagonalDone && Color.alpha(bitmap.getPixel(i, i)) == 0) diagonalGap = i; else diagonalDone = true;
            }
        }
        float rate = across * 1f / w, rate2 = down * 1f / h;
        // Along the diagonal a circle's edge lies as far from its rim as along the axis.
        double axisEdge = h / 2d - topGap, diagonalEdge = Math.hypot(w, h) / 2 - diagonalGap * Math.sqrt(2);
        float round = Math.abs(axisEdge - diagonalEdge) < 5 ? 1f : -1f;
        boolean even = Math.abs(rate - rate2) < 0.01f;
        float filled = even && ((diagonalEdge - axisEdge > 4 && Math.min(rate, rate2) > 0.66f)
                || (round > 0 && Math.min(rate, rate2) > 0.45f)) ? 1f : -1f;
        float scale = Math.min(across, down) == 0 ? 1f : h * 1f / Math.min(across, down);
        return new float[]{filled, scale, round, IconColorUtils.findDominantColor(bitmap)};
    }

    /** The back, the icon cut by the mask (opaque mask pixels erase it), then the upon on top. */
    public Bitmap composeIcon(Bitmap back, Bitmap icon, Bitmap upon, Bitmap mask) {
        Rect rect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
        Bitmap cut = icon;
        if (mask != null && !mask.isRecycled()) {
            cut = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(cut);
            maskCanvas.drawBitmap(icon, null, rect, null);
            Paint maskPaint = new Paint();
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            maskCanvas.drawBitmap(mask, null, rect, maskPaint);
        }
        Bitmap result = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(back, null, rect, null);
        canvas.drawBitmap(cut, null, rect, null);
        if (upon != null) {
            canvas.drawBitmap(upon, null, rect, null);
        }
        return result;
    }
}
