package app.shape.preview

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.WallpaperData

class ShuffledPickCoroutine(
    wallpaperData2: MutableList<WallpaperData>,
    val fragment: WallpaperDetailFragment
) {
    var wallpaperData: MutableList<WallpaperData> = wallpaperData2

    // Adds up to ten random other wallpapers that share a tag with the current one.
    suspend fun pick(): Boolean {
        val arrayList = ArrayList<WallpaperData>()
        for (wallpaperData2 in wallpaperData) {
            // The wallpaper shown is left out, as the theme detail page leaves its own theme out (RecommendedThemesLoader).
            if (wallpaperData2.name == fragment.wallpaperData.name) continue
            for (str in fragment.wallpaperData.tags) {
                // Stops at the first shared tag, so a wallpaper is added at most once.
                if (wallpaperData2.tags.contains(str)) {
                    arrayList.add(wallpaperData2)
                    break
                }
            }
        }
        val list = arrayList.toMutableList()
        list.shuffle()
        // For example, 25 matches give 10 random picks and 4 matches give all 4. No matches adds
        // nothing and returns false.
        val subList = list.subList(0, Math.min(10, arrayList.size))
        // The adapter reads items on the main thread, so they join it there.
        return withContext(Dispatchers.Main) { fragment.items.addAll(subList) }
    }
}
