package theme;

import android.graphics.drawable.Drawable;

/**
 * An app's icon with its label, as a theme's icon preview lists them (only apps with both are listed).
 */
public final class LabeledIcon {
    public final Drawable icon;
    public final CharSequence label;

    public LabeledIcon(Drawable icon, CharSequence label) {
        this.icon = icon;
        this.label = label;
    }
}
