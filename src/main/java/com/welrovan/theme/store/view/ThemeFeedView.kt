/*
 * A tab view that lists online themes in a recycler whose adapter, layout manager and spacing
 * decoration all come from ThemeFeedAdapter. onShow and refresh launch loadThemes on the view's
 * own scope. loadThemes rebuilds the shared themes list from the theme config JSON, and each
 * launch's completion handler then tells the adapter the data changed. Only themes whose first
 * category is "latest" and whose file is not already present are kept; they are bucketed with
 * ThemeOrderComparator, capped and shuffled.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.d
import com.welrovan.theme.R
import com.welrovan.theme.store.TabView
import com.welrovan.theme.store.config.ThemeConfigService
import app.wallpaper.FeedScrollVisibilityListener
import app.wallpaper.ThemeFeedAdapter
import app.wallpaper.ThemeOrBatteryClickListener
import feed.ThemeOrderComparator
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import model.ThemeItem
import org.json.JSONObject
import app.layoutbinding.RecyclerBinding

/**
 * The view is its own CoroutineScope through MainScope, so its launches run on the main dispatcher
 * until clearData cancels the scope.
 */
class ThemeFeedView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : TabView(context, attrs, defStyleAttr), CoroutineScope by MainScope() {
    var scrollOffset = 0
    val themes = mutableListOf<ThemeItem>()
    val themeAdapter = ThemeFeedAdapter(this)
    val spanCount = 2
    lateinit var binding: RecyclerBinding
    /**
     * The margin dimension is truncated to whole pixels, so a 7.5px value becomes 7.
     */
    val itemSpacing: Int
    val scrollToTopButton: ImageView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_recycler_view, this, true)
        itemSpacing = context.resources.getDimension(R.dimen.feed_theme_item_margin).toInt()
        binding.recyclerView.adapter = themeAdapter
        binding.recyclerView.layoutManager = themeAdapter.layoutManager
        binding.recyclerView.addItemDecoration(themeAdapter.spacingDecoration)

        LayoutInflater.from(context).inflate(R.layout.scroll_top_button, this, true)
        // The non-null assertion throws if the inflated scroll_top_button layout has no
        // ic_scroll_top view, so that id is required.
        scrollToTopButton = findViewById<ImageView>(R.id.ic_scroll_top)!!

        val scrollListener = FeedScrollVisibilityListener(this)
        binding.recyclerView.addOnScrollListener(scrollListener)

        scrollToTopButton.setOnClickListener(ThemeOrBatteryClickListener(context, 0))
    }

    override fun onShow() {
        // invokeOnCompletion fires whether the job finished or was cancelled, so the adapter is
        // notified in both cases.
        launch { loadThemes(this@ThemeFeedView) }.invokeOnCompletion { themeAdapter.notifyDataSetChanged() }
    }

    override fun refresh() {
        launch { loadThemes(this@ThemeFeedView) }.invokeOnCompletion {
            // Scrolling to the first item before notifying keeps a refresh from leaving the list
            // at its old offset.
            binding.recyclerView.layoutManager?.scrollToPosition(0)
            themeAdapter.notifyDataSetChanged()
        }
    }

    override fun clearData() {
        cancel()
    }

    companion object {
        const val TYPE_LATEST = 0

        fun loadThemes(feedView: ThemeFeedView) {
            // The shared list is emptied first, so a missing config or a missing "themes" array
            // leaves the feed empty rather than stale.
            feedView.themes.clear()
            val json = ThemeConfigService.getThemeConfig()
            if (json == null) {
            } else {
                val latestList = mutableListOf<ThemeItem>()
                val latestHasPreviewMidList = mutableListOf<ThemeItem>()
                val latestHasPreviewLatterList = mutableListOf<ThemeItem>()

                val origin = JSONObject(json).optJSONArray("themes")
                if (origin == null) {
                } else {
                    for (i in 0 until origin.length()) {
                        // Each entry must be a JSON object; any other element makes this cast
                        // throw and ends the whole load.
                        val jsonObject = origin.get(i) as JSONObject
                        val themeItem = ThemeItem()
                        val themePreviews = themeItem.previews
                        val themeTags = themeItem.tags
                        themeItem.name = jsonObject.optString("theme_name")
                        themeItem.directory = d.b
                        themeItem.themeId = jsonObject.optInt("theme_id")
                        themeItem.likeCount = jsonObject.optInt("theme_like")
                        themeItem.zipSize = jsonObject.optDouble("zip_size")
                        themeItem.prime = (jsonObject.optInt("prime_tag") == 1)
                        val previews = jsonObject.optJSONArray("theme_preview")
                        if (previews != null) {
                            for (j in 0 until previews.length()) {
                                val previewUrl = previews.getString(j)
                                // Uri.encode leaves the listed characters untouched, so scheme
                                // colons, slashes, query separators and existing percent escapes
                                // survive while spaces and other characters are escaped.
                                themePreviews.add(Uri.encode(previewUrl , "-![.:/,%?&=]"))
                            }
                        }
                        if (d.isNotEmptyCollection(themePreviews)) {
                            // The first preview doubles as the thumbnail; with no previews, both
                            // URLs keep the values ThemeItem starts with.
                            themeItem.previewUrl = themePreviews[0]
                            themeItem.thumbnailUrl = themeItem.previewUrl
                        }

                        val tags = jsonObject.optJSONArray("tag_category")
                        if (tags != null) {
                            for (j in 0 until tags.length()) {
                                val tagName = tags.get(j) as String
                                themeTags.add(tagName)
                            }
                        }

                        val categoryTags = jsonObject.optJSONArray("category_name")
                        if (categoryTags != null) {
                            for (j in 0 until categoryTags.length()) {
                                val tag = categoryTags.get(j) as String
                                themeTags.add(tag);
                                // Category names also go into tags, but only the first one sets
                                // category, which decides the "latest" filter below.
                                if (j == 0) themeItem.category = categoryTags.get(j) as String
                            }
                        }

                        themeItem.zipUrl = Uri.encode(jsonObject.optString("zip_url"), "-![.:/,%?&=]")
                        themeItem.online = true
                        themeItem.packageName = "com.welrovan.theme." + themeItem.name
                        // fileName is the theme name again: name "Aurora" gives packageName
                        // "com.welrovan.theme.Aurora" and fileName "Aurora".
                        val fileName = themeItem.packageName.substring("com.welrovan.theme.".length)
                        // A theme whose file already exists in its directory is left out of the
                        // feed.
                        if (File("${themeItem.directory}$fileName").exists()) continue

                        if (themeItem.category == null || !themeItem.category!!.equals("latest", true)) {
                            continue
                        }

                        // the first six by order stay in the head list, the next six follow, the rest fill up to twenty
                        latestList.add(themeItem)
                        // With 15 kept themes, arrivals 7 to 15 each force a sort, and the theme
                        // sorting last is pushed out of the head list. The first six pushed out
                        // fill the middle list and the other three go to the last list.
                        if (latestList.size > 6) {
                            latestList.sortWith(ThemeOrderComparator())
                            val removed = latestList.removeAt(latestList.size - 1)
                            if (latestHasPreviewMidList.size < 6) {
                                latestHasPreviewMidList.add(removed)
                            } else {
                                latestHasPreviewLatterList.add(removed)
                            }
                        }
                    }
                    feedView.themes.addAll(latestList)
                    feedView.themes.addAll(latestHasPreviewMidList)
                    // Head and middle hold at most 12, so there is room for at least 8 and max(1,
                    // ...) never decides. Three waiting themes are all added, while 13 would be
                    // cut to 8. An empty last list gives subList(0, 0) and adds nothing.
                    feedView.themes.addAll(latestHasPreviewLatterList.subList(0, min(max(1, 20 - feedView.themes.size), latestHasPreviewLatterList.size)))
                    // Shuffling discards the comparator order, so the buckets only decide which
                    // themes appear, not where they appear.
                    feedView.themes.shuffle()
                }
            }
        }
    }
}
