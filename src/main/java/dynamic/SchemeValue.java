package dynamic;

import app.colors.ColorScheme;

/** A value taken from a colour scheme (ShapeHelper: its chroma, or its hue turned by -50 degrees). */
public interface SchemeValue {
    double valueFor(ColorScheme scheme);
}
