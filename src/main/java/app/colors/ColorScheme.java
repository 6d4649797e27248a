package app.colors;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;

/**
 * Colours made from one seed colour (the wallpaper's main colour, IconCache.getColorScheme).
 * toneColors holds the seed's hue and saturation at eleven lightness steps, from white (0) to
 * black (10). accentColors holds the seed itself (0), its neighbour hue 30 degrees on (1) and a
 * pale tint of the seed (2) that dark tones stay readable on.
 */
public final class ColorScheme {
    public final ArrayList<Integer> accentColors = new ArrayList<>();
    public final ArrayList<Integer> toneColors = new ArrayList<>();

    public ColorScheme(int seedColor) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(seedColor, hsl);
        for (int tone = 0; tone <= 10; tone++) {
            toneColors.add(ColorUtils.HSLToColor(new float[]{hsl[0], hsl[1], 1.0f - tone / 10.0f}));
        }
        accentColors.add(seedColor | 0xFF000000);
        accentColors.add(ColorUtils.HSLToColor(new float[]{(hsl[0] + 30.0f) % 360.0f, hsl[1], hsl[2]}));
        accentColors.add(ColorUtils.HSLToColor(new float[]{hsl[0], hsl[1], 0.92f}));
        double[] lab = new double[3];
        ColorUtils.colorToLAB(seedColor | 0xFF000000, lab);
        chroma = Math.hypot(lab[1], lab[2]);
        hue = (Math.toDegrees(Math.atan2(lab[2], lab[1])) + 360.0d) % 360.0d;
    }

    /** The seed's hue (degrees, 0 to 360) and chroma in CIE LCh, which a scheme value (dynamic.SchemeValue) reads. */
    public double hue;
    public double chroma;
}
