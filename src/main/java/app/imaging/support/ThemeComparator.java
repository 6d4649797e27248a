package app.imaging.support;

import java.util.Comparator;

import model.ThemeItem;

/**
 * Orders of the store's theme lists, picked by kind. Kind 2: the Mine tab's installed themes by the
 * time their files were last changed, oldest first (the tab reverses the list, so the newest shows
 * on top). Kind 4: the latest tab's "most liked" order, the most liked first.
 */
public final class ThemeComparator implements Comparator<Object> {
    public final int kind;

    public ThemeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        ThemeItem a = (ThemeItem) o1;
        ThemeItem b = (ThemeItem) o2;
        if (kind == 2) {
            return Long.compare(a.lastModified, b.lastModified);
        }
        return Integer.compare(b.likeCount, a.likeCount);
    }
}
