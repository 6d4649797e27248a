package colorscheme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import com.android.customization.model.color.ColorCustomOption.ColorCustomInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One colour scheme of the wallpaper-adapter icon theme: a seed colour, light or dark, a palette style,
 * and the colour entries of the icons' glyphs (foregroundColors) and back plates (backgroundColors). An
 * entry is a plain colour ("color_normal", "color_custom"), the wallpaper's main colour ("color_source")
 * or a gradient ("line_gradient", "sweep_gradient", "radial_gradient"); icons are drawn in the first entry
 * of each list. IconCache holds the schemes it draws and keeps them in the colour config
 * ("theme_customization_overlay_packages") through toConfig / fromConfig.
 */
public class ColorSchemeOptions {
    public final int seed;
    public final boolean darkTheme;
    public final ColorStyle style;
    public final ArrayList<ColorCustomInfo> foregroundColors = new ArrayList<>();
    public final ArrayList<ColorCustomInfo> backgroundColors = new ArrayList<>();

    public ColorSchemeOptions(int seed, boolean darkTheme, ColorStyle style) {
        this.seed = seed;
        this.darkTheme = darkTheme;
        this.style = style;
    }

    /**
     * The icon in this scheme: a rounded plate in the first background entry, and on it the glyph in the
     * first foreground entry: the whole shape of a one-colour (mono) icon, else the light parts of the
     * icon at two thirds of its size. wallpaper gives "color_source" its colour (null: the entry's own).
     */
    public Bitmap draw(Bitmap icon, boolean mono, app.colors.ColorScheme wallpaper) {
        int size = icon.getWidth();
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (!backgroundColors.isEmpty()) {
            canvas.drawRoundRect(0, 0, size, size, size / 4f, size / 4f, paintOf(backgroundColors.get(0), size, wallpaper));
        }
        Bitmap glyph = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas glyphCanvas = new Canvas(glyph);
        Paint shape = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (!mono) {
            // the icon's lightness becomes the glyph's opacity
            shape.setColorFilter(new ColorMatrixColorFilter(new float[]{
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0}));
        }
        int inset = mono ? 0 : size / 6;
        glyphCanvas.drawBitmap(icon, null, new Rect(inset, inset, size - inset, size - inset), shape);
        if (!foregroundColors.isEmpty()) {
            Paint tint = paintOf(foregroundColors.get(0), size, wallpaper);
            tint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            glyphCanvas.drawRect(0, 0, size, size, tint);
        }
        canvas.drawBitmap(glyph, 0, 0, null);
        return out;
    }

    private static Paint paintOf(ColorCustomInfo info, int size, app.colors.ColorScheme wallpaper) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int[] colors = info.getColors();
        float[] positions = info.getPositions().length == colors.length ? info.getPositions() : null;
        switch (info.getType()) {
            case ColorCustomInfo.LINE_GRADIENT:
                Shader linear = new LinearGradient(0, 0, 0, size, colors, positions, Shader.TileMode.CLAMP);
                Matrix rotation = new Matrix();
                rotation.setRotate(info.getAngle(), size / 2f, size / 2f);
                linear.setLocalMatrix(rotation);
                paint.setShader(linear);
                break;
            case ColorCustomInfo.SWEEP_GRADIENT:
                paint.setShader(new SweepGradient(info.getXOffset() * size, info.getYOffset() * size, colors, positions));
                break;
            case ColorCustomInfo.RADIAL_GRADIENT:
                paint.setShader(new RadialGradient(info.getXOffset() * size, info.getYOffset() * size,
                        info.getRadial() * size / 2f, colors, positions, Shader.TileMode.CLAMP));
                break;
            case ColorCustomInfo.COLOR_TYPE_SOURCE:
                paint.setColor(wallpaper != null ? wallpaper.accentColors.get(0) : colors[0]);
                break;
            default:
                paint.setColor(colors.length > 0 ? colors[0] : Color.WHITE);
        }
        return paint;
    }

    /**
     * The colour config of schemes: a JSON array, one object a scheme, with its entries as Gson writes
     * them under "fg" and "bg" (as the colour section stores a custom option) and its source, seed and
     * style under the colour section's keys.
     */
    public static String toConfig(List<? extends ColorSchemeOptions> schemes) {
        Gson gson = new Gson();
        JSONArray config = new JSONArray();
        for (ColorSchemeOptions scheme : schemes) {
            try {
                JSONObject object = new JSONObject();
                object.put("fg", gson.toJson(scheme.foregroundColors));
                object.put("bg", gson.toJson(scheme.backgroundColors));
                object.put("android.theme.customization.color_source", "custom");
                object.put("android.theme.customization.system_palette", Integer.toHexString(scheme.seed));
                object.put("android.theme.customization.theme_style", scheme.style.name());
                config.put(object);
            } catch (JSONException ignored) {
            }
        }
        return config.toString();
    }

    /** The schemes of a colour config (toConfig's form); none when it is empty or no JSON array. */
    public static ArrayList<ColorSchemeOptions> fromConfig(String config) {
        ArrayList<ColorSchemeOptions> schemes = new ArrayList<>();
        Gson gson = new Gson();
        java.lang.reflect.Type entries = new TypeToken<ArrayList<ColorCustomInfo>>() {}.getType();
        try {
            JSONArray array = new JSONArray(config);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ColorStyle style = ColorStyle.VIBRANT;
                for (ColorStyle each : ColorStyle.values()) {
                    if (each.name().equals(object.optString("android.theme.customization.theme_style"))) {
                        style = each;
                    }
                }
                String palette = object.optString("android.theme.customization.system_palette", "ffffffff");
                ColorSchemeOptions scheme = new ColorSchemeOptions((int) Long.parseLong(palette, 16), false, style);
                ArrayList<ColorCustomInfo> fg = gson.fromJson(object.optString("fg", "[]"), entries);
                ArrayList<ColorCustomInfo> bg = gson.fromJson(object.optString("bg", "[]"), entries);
                // A wallpaper tile or a preset stores only its seed (system_palette) and accent: the glyph
                // takes a dark tone of the seed and the plate the accent's pale tint, as the clock face
                // takes a scheme's tones and tint.
                if (fg.isEmpty()) {
                    fg.add(new ColorCustomInfo(ColorCustomInfo.COLOR_TYPE_NORMAL,
                            new int[]{new app.colors.ColorScheme(scheme.seed).toneColors.get(7)}));
                }
                if (bg.isEmpty()) {
                    int accent = (int) Long.parseLong(object.optString("android.theme.customization.accent_color", palette), 16);
                    bg.add(new ColorCustomInfo(ColorCustomInfo.COLOR_TYPE_NORMAL,
                            new int[]{new app.colors.ColorScheme(accent).accentColors.get(2)}));
                }
                scheme.foregroundColors.addAll(fg);
                scheme.backgroundColors.addAll(bg);
                schemes.add(scheme);
            }
        } catch (JSONException | NumberFormatException e) {
            schemes.clear();
        }
        return schemes;
    }
}
