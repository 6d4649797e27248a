/*
 * Row data for an effect list, with position fields that start at -1; the subtitle is always empty
 * and hasSubtitle always false.
 */
package app.ui.callbacks;

public final class EffectItem {
    public final String key;
    public final int iconRes;
    public final String title;
    public int position = -1;
    public final String subtitle;
    public final boolean hasSubtitle = false;
    public int previousPosition = -1;

    public EffectItem(int iconRes, String title, String key) {
        this.subtitle = "";
        this.iconRes = iconRes;
        this.title = title;
        this.key = key;
    }
}
