package app.wallpaper.category;

import android.text.TextUtils;

import java.util.Locale;

public final class CategoryItem {
    public String alternateTitle;
    public int count;
    public String key;
    public String nameEn;
    public String nameZh;

    /**
     * Chinese is detected by either the display language name or the "zh" language code. Any other
     * locale falls back to nameEn.
     */
    public final String getLocalizedName() {
        Locale locale = Locale.getDefault();
        return (TextUtils.equals(locale.getDisplayLanguage(), "中文") || TextUtils.equals(locale.getLanguage(), "zh")) ? nameZh : nameEn;
    }
}
