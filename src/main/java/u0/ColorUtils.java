package u0;

/** Colour conversions on the HslColor scale (hue in degrees, saturation and lightness in percent). */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The opaque ARGB colour of the given hue, saturation and lightness. */
    public static int hslToColor(float h, float s, float l) {
        float sat = Math.max(0f, Math.min(100f, s)) / 100f;
        float light = Math.max(0f, Math.min(100f, l)) / 100f;
        float c = (1f - Math.abs(2f * light - 1f)) * sat;
        float hue = ((h % 360f) + 360f) % 360f;
        float x = c * (1f - Math.abs((hue / 60f) % 2f - 1f));
        float m = light - c / 2f;
        float r;
        float g;
        float b;
        int sector = (int) (hue / 60f);
        switch (sector) {
            case 0: r = c; g = x; b = 0f; break;
            case 1: r = x; g = c; b = 0f; break;
            case 2: r = 0f; g = c; b = x; break;
            case 3: r = 0f; g = x; b = c; break;
            case 4: r = x; g = 0f; b = c; break;
            default: r = c; g = 0f; b = x; break;
        }
        return 0xFF000000
                | (Math.round((r + m) * 255f) << 16)
                | (Math.round((g + m) * 255f) << 8)
                | Math.round((b + m) * 255f);
    }
}
