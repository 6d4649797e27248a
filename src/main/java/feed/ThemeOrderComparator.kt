package feed

import model.ThemeItem

/** Order of the theme feed's "latest" themes: the newest (highest theme id) first. */
class ThemeOrderComparator : Comparator<ThemeItem> {
    override fun compare(a: ThemeItem, b: ThemeItem): Int {
        return b.themeId.compareTo(a.themeId)
    }
}
