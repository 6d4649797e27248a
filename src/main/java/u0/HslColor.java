/*
 * Converts an ARGB colour to hue, saturation and lightness, dropping alpha; ColorUtils.hslToColor
 * turns such values back into an opaque colour.
 */
package u0;

import android.graphics.Color;

/** A colour as hue (degrees, 0 to 360), saturation and lightness (percent, 0 to 100). */
public final class HslColor {
    public final float h;
    public final float s;
    public final float l;

    public HslColor(float h, float s, float l) {
        this.h = h;
        this.s = s;
        this.l = l;
    }

    public static HslColor fromArgb(int argb) {
        float r = Color.red(argb) / 255f;
        float g = Color.green(argb) / 255f;
        float b = Color.blue(argb) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float l = (max + min) / 2f;
        float h = 0f;
        float s = 0f;
        // Greys keep hue and saturation 0, avoiding a division by zero.
        if (delta != 0f) {
            s = delta / (1f - Math.abs(2f * l - 1f));
            if (max == r) {
                // Java's % keeps the sign, so pure magenta (r=1, g=0, b=1) gives -1 here, -60
                // after scaling, and 300 after the correction below.
                h = ((g - b) / delta) % 6f;
            } else if (max == g) {
                h = (b - r) / delta + 2f;
            } else {
                h = (r - g) / delta + 4f;
            }
            h *= 60f;
            if (h < 0f) {
                h += 360f;
            }
        }
        return new HslColor(h, s * 100f, l * 100f);
    }
}
