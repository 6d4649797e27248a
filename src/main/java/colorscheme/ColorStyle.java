package colorscheme;

/**
 * The palette style of an icon colour scheme (ColorSchemeOptions); the colour config stores its name as
 * "android.theme.customization.theme_style".
 */
public enum ColorStyle {
    VIBRANT
}
