/*
 * Builds the recommended-theme list for the theme detail screen from the theme config JSON. Each
 * theme other than the one being shown becomes a ThemeItem. A theme is skipped when its folder
 * already exists on disk. The rest go into a bucket of themes whose tags match the shown theme's
 * tags, or into a fallback bucket. Both buckets are shuffled and up to ten items are written into
 * the activity's items list, matches first. The activity's items and dataBean are read and changed
 * directly, so dataBean must be set before load runs.
 */
package app.store.ui

import android.net.Uri
import android.text.TextUtils
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.config.ThemeConfigService
import org.json.JSONObject
import model.ThemeItem
import java.io.File
import java.util.ArrayList
import java.util.Collections

class RecommendedThemesLoader(private val detailActivity: ThemeDetailActivity) {
    fun load() {
        // The list is cleared first, so a missing config or a missing "themes" array leaves no
        // recommendations rather than stale ones.
        detailActivity.items.clear()
        val result: String? = ThemeConfigService.getThemeConfig()
        val tagCategory = StringBuilder()
        for (tag in detailActivity.dataBean.tags) {
            // Tags other than "Latest" (in any case) are joined with no separator, so later
            // matching is a substring test: tags Latest, Dark and Neon give "DarkNeon", which
            // contains "Neon" and also "kNe".
            if (!tag.equals("Latest", true)) tagCategory.append(tag)
        }
        val category = tagCategory.toString()
        val latestThemeItems = ArrayList<ThemeItem>()
        val otherThemeItems = ArrayList<ThemeItem>()
        if (result != null) {
            val jsonArray = JSONObject(result).optJSONArray("themes")
            jsonArray?.let {
                (0 until jsonArray.length()).forEach {
                    // Each array entry must be a JSON object; any other value makes the cast throw
                    // and ends the whole load.
                    val themesObject = jsonArray[it] as JSONObject
                    val themeItem = ThemeItem()
                    val themeTags = themeItem.tags
                    val themePreview = themeItem.previewUrls
                    themeItem.name = themesObject.optString("theme_name")
                    // The theme already shown on the detail page is left out by exact name
                    // comparison.
                    if (!TextUtils.equals(themeItem.name, detailActivity.dataBean.name)) {
                        themeItem.directory = com.bumptech.glide.d.b
                        themeItem.themeId = themesObject.optInt("theme_id")
                        themeItem.likeCount = themesObject.optInt("theme_like")
                        themeItem.zipSize = themesObject.optDouble("zip_size")
                        themeItem.prime = themesObject.optInt("prime_tag") == 1
                        val previewOne = themesObject.optJSONArray("theme_preview")
                        previewOne?.let {
                            (0 until previewOne.length()).forEach {
                                val item = previewOne.getString(it)
                                // Uri.encode leaves the listed characters as they are, so colons,
                                // slashes, query delimiters and existing percent escapes survive
                                // while spaces and other characters are percent-encoded.
                                themePreview.add(Uri.encode(item, "-![.:/,%?&=]"))
                            }
                        }
                        themePreview.takeIf { com.bumptech.glide.d.isNotEmptyCollection(it) }?.apply {
                            themeItem.thumbnailUrl = this[0]
                        }
                        val previewTwo = themesObject.optJSONArray("tag_category")
                        previewTwo?.let {
                            (0 until previewTwo.length()).forEach {
                                // Entries must be strings or the cast throws; tag_category values
                                // come before category_name values in the tag list.
                                themeTags.add(previewTwo[it] as String)
                            }
                        }
                        val previewThree = themesObject.optJSONArray("category_name")
                        previewThree?.let {
                            (0 until previewThree.length()).forEach {
                                themeTags.add(previewThree[it] as String)
                                // The first category_name entry becomes the item's category.
                                if (it == 0) {
                                    themeItem.category = previewThree[it] as String
                                }
                            }
                        }
                        themeItem.zipUrl = Uri.encode(themesObject.optString("zip_url"), "-![.:/,%?&=]")
                        themeItem.online = true
                        // The package name is built from the theme name, and the folder path below
                        // is derived back from it, so both follow the theme_name value.
                        themeItem.packageName = "com.welrovan.theme.${themeItem.name}"
                        // Drops the 19-character "com.welrovan.theme." prefix, leaving the theme
                        // name for the on-disk folder.
                        val fullPackageName: String = themeItem.packageName.substring(19)
                        val fullPathName = "${themeItem.directory}$fullPackageName"
                        // Themes whose folder already exists are left out entirely and are never
                        // recommended.
                        if (!File(fullPathName).exists()) {
                            var findLatest = false
                            for (theme in themeTags) {
                                // One tag contained in the joined string is enough to put the
                                // theme in the matching bucket; a null tag makes the !! throw.
                                if (category.contains(theme!!, false)) {
                                    findLatest = true
                                }
                            }
                            if (findLatest) latestThemeItems.add(themeItem) else otherThemeItems.add(themeItem)
                        }
                    }
                }
                // Shuffling before taking a prefix gives a random pick on each load. Example: 4
                // matching and 20 other themes yield all 4 matches followed by 6 random others, 10
                // in total.
                Collections.shuffle(latestThemeItems)
                detailActivity.items.addAll(latestThemeItems.subList(
                        0, Math.min(RECOM_SIZE, latestThemeItems.size))
                )
                // Other themes only fill the gap left when there are fewer than RECOM_SIZE
                // matches; the min keeps the sublist within both the gap and the bucket size.
                if (detailActivity.items.size < RECOM_SIZE) {
                    Collections.shuffle(otherThemeItems)
                    detailActivity.items.addAll(otherThemeItems.subList(
                            0, Math.min(RECOM_SIZE - detailActivity.items.size, otherThemeItems.size))
                    )
                }
                detailActivity.items.size
            }
        }

    }

    companion object {
        /**
         * Upper bound on how many recommendations the items list receives.
         */
        private const val RECOM_SIZE = 10
    }
}
