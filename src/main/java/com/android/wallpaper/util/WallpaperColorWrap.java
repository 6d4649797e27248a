package com.android.wallpaper.util;

import android.app.WallpaperColors;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A wallpaper's colours on every platform level: up to three main colours (most common first),
 * how often each quantized colour occurs, and the hints (1: dark text reads well on it, 2: it is
 * dark enough for a dark theme). The statics hold the current home and lock wallpaper colours
 * and the colours the picker last showed.
 */
public class WallpaperColorWrap implements Parcelable {
    public static final int HINT_SUPPORTS_DARK_TEXT = 1;
    public static final int HINT_SUPPORTS_DARK_THEME = 2;
    /** Stands for "no colour" in the constructor. */
    public static final int NO_COLOR = -123456;
    private static final int MAX_PIXELS = 112 * 112;

    /** The home wallpaper's colours. */
    public static WallpaperColorWrap systemColors;
    /** The lock wallpaper's colours. */
    public static WallpaperColorWrap lockColors;
    /** The colours the customization picker last computed. */
    public static WallpaperColorWrap cachedColors;

    public final ArrayList<Color> mainColors = new ArrayList<>();
    public final ArrayList<Integer> mainColorsInt = new ArrayList<>();
    /** ARGB colour to its population. */
    public final HashMap<Integer, Integer> allColors = new HashMap<>();
    /** The primary colour. */
    public int color;
    /** The colour hints. */
    public int e;

    /** Primary, secondary and tertiary colours (NO_COLOR leaves one out) and the hints. */
    public WallpaperColorWrap(int primary, int secondary, int tertiary, int hints) {
        for (int c : new int[]{primary, secondary, tertiary}) {
            if (c != NO_COLOR) {
                addMain(c, 1);
            }
        }
        this.color = primary;
        this.e = hints;
    }

    public WallpaperColorWrap(Parcel in) {
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            addMain(in.readInt(), 0);
        }
        int m = in.readInt();
        for (int i = 0; i < m; i++) {
            allColors.put(in.readInt(), in.readInt());
        }
        color = in.readInt();
        e = in.readInt();
    }

    private WallpaperColorWrap() {
    }

    private void addMain(int argb, int population) {
        mainColorsInt.add(argb);
        mainColors.add(Color.valueOf(argb));
        if (population > 0) {
            allColors.put(argb, population);
        }
    }

    public Color getPrimaryColor() {
        return Color.valueOf(color);
    }

    public int getColorHints() {
        return e;
    }

    /** The platform's wallpaper colours (API 27+) in this form. */
    public static WallpaperColorWrap wrap(WallpaperColors colors) {
        WallpaperColorWrap wrap = new WallpaperColorWrap();
        wrap.addMain(colors.getPrimaryColor().toArgb(), 1);
        if (colors.getSecondaryColor() != null) {
            wrap.addMain(colors.getSecondaryColor().toArgb(), 1);
        }
        if (colors.getTertiaryColor() != null) {
            wrap.addMain(colors.getTertiaryColor().toArgb(), 1);
        }
        wrap.color = wrap.mainColorsInt.get(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            wrap.e = colors.getColorHints();
        } else {
            wrap.e = hintsFor(wrap.color);
        }
        return wrap;
    }

    /**
     * Colours of a bitmap: it is scaled to at most 112x112 pixels, each pixel is quantized to 4
     * bits a channel, and the three most common colours become the main colours. The hints come
     * from the mean luminance.
     */
    public static WallpaperColorWrap fromBitmap(Bitmap bitmap) {
        Bitmap small = bitmap;
        int area = bitmap.getWidth() * bitmap.getHeight();
        if (area > MAX_PIXELS) {
            double scale = Math.sqrt(MAX_PIXELS / (double) area);
            small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        int w = small.getWidth();
        int h = small.getHeight();
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        HashMap<Integer, Integer> population = new HashMap<>();
        double luminance = 0;
        for (int p : pixels) {
            int q = 0xff000000 | (p & 0xf0f0f0) | ((p & 0xf0f0f0) >> 4);
            population.merge(q, 1, Integer::sum);
            luminance += Color.luminance(p);
        }
        WallpaperColorWrap wrap = new WallpaperColorWrap();
        wrap.allColors.putAll(population);
        List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(population.entrySet());
        Collections.sort(entries, (a, b) -> b.getValue() - a.getValue());
        for (int i = 0; i < Math.min(3, entries.size()); i++) {
            int c = entries.get(i).getKey();
            wrap.mainColorsInt.add(c);
            wrap.mainColors.add(Color.valueOf(c));
        }
        wrap.color = wrap.mainColorsInt.isEmpty() ? Color.BLACK : wrap.mainColorsInt.get(0);
        double mean = pixels.length == 0 ? 0 : luminance / pixels.length;
        wrap.e = (mean > 0.7 ? HINT_SUPPORTS_DARK_TEXT : 0) | (mean < 0.3 ? HINT_SUPPORTS_DARK_THEME : 0);
        return wrap;
    }

    private static int hintsFor(int argb) {
        float l = Color.luminance(argb);
        return (l > 0.7f ? HINT_SUPPORTS_DARK_TEXT : 0) | (l < 0.3f ? HINT_SUPPORTS_DARK_THEME : 0);
    }

    /** Colours of a wallpaper drawable, drawn into a bitmap when it isn't one. */
    public static WallpaperColorWrap extractColor(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return fromBitmap(((BitmapDrawable) drawable).getBitmap());
        }
        int w = Math.max(1, Math.min(112, drawable.getIntrinsicWidth()));
        int h = Math.max(1, Math.min(112, drawable.getIntrinsicHeight()));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return fromBitmap(bitmap);
    }

    /** A new home wallpaper was set from this bitmap: its colours become the home colours. */
    public static void updateFromBitmap(Bitmap bitmap) {
        systemColors = fromBitmap(bitmap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mainColorsInt.size());
        for (int c : mainColorsInt) {
            dest.writeInt(c);
        }
        dest.writeInt(allColors.size());
        for (Map.Entry<Integer, Integer> entry : allColors.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeInt(entry.getValue());
        }
        dest.writeInt(color);
        dest.writeInt(e);
    }

    public static final Creator<WallpaperColorWrap> CREATOR = new Creator<WallpaperColorWrap>() {
        @Override
        public WallpaperColorWrap createFromParcel(Parcel in) {
            return new WallpaperColorWrap(in);
        }

        @Override
        public WallpaperColorWrap[] newArray(int size) {
            return new WallpaperColorWrap[size];
        }
    };
}
