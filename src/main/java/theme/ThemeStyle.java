package theme;

/**
 * The palette style of a colour option; its name is what the colour config stores as
 * "android.theme.customization.theme_style". The colour options take it as their fourth argument.
 */
public enum ThemeStyle {
    SPRITZ,
    TONAL_SPOT
}
