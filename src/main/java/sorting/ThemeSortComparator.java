package sorting;

import java.util.Comparator;

import model.ThemeItem;

/**
 * The latest tab's default order (kind 2): the newest themes first, by their catalogue id, highest
 * first.
 */
public final class ThemeSortComparator implements Comparator<Object> {
    public final int kind;

    public ThemeSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return Integer.compare(((ThemeItem) o2).themeId, ((ThemeItem) o1).themeId);
    }
}
