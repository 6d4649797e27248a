package theme;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a theme is built from, as it is read from an overlay package: the system icons, the accent colour, the headline
 * and body fonts, the icon mask and corner radius, and the labelled app icons of its preview. setSource records which
 * package each part came from (keyed by category; a null category when the caller names none).
 */
public final class ThemeConfig {
    public final List<Drawable> iconDrawables = new ArrayList<>();
    public final List<LabeledIcon> iconEntries = new ArrayList<>();
    public final Map<String, String> sources = new HashMap<>();
    public int accentColor;
    public Typeface headlineFont;
    public Typeface bodyFont;
    public String iconMask;
    public int cornerRadius;

    public void setSource(String category, String packageName) {
        sources.put(category, packageName);
    }
}
