package feed

import model.WallpaperData

/** Order of the wallpaper feed's head list: the most liked wallpapers first. */
class WallpaperComparator : Comparator<WallpaperData> {
    override fun compare(a: WallpaperData, b: WallpaperData): Int {
        return b.likeNum.compareTo(a.likeNum)
    }
}
