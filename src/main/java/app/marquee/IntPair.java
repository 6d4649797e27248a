package app.marquee;

/**
 * Pairs an icon resource with the color value it selects; LightIconAdapter compares colorValue.
 */
public final class IntPair {
    public final int iconResId;
    public final int colorValue;

    public IntPair(int iconResId, int colorValue) {
        this.iconResId = iconResId;
        this.colorValue = colorValue;
    }
}
