/*
 * A tab view that shows wallpapers from the wallpaper JSON in a recycler set up from
 * WallpaperFeedAdapter. onLoad and refresh run loadWallpapers on the IO dispatcher and then post
 * the adapter update back to the view; refresh also scrolls to the top. loadWallpapers builds the
 * new list locally and swaps it into the shared wallpapers list while holding a lock on that list.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.welrovan.theme.R
import com.welrovan.theme.store.TabView
import feed.WallpaperComparator
import app.wallpaper.WallpaperFeedAdapter
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import model.WallpaperData
import app.imaging.support.ActivityTracker
import app.layoutbinding.RecyclerBinding

class WallpaperFeedView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : TabView(context, attrs, defStyleAttr), CoroutineScope by MainScope() {
    val wallpapers = mutableListOf<WallpaperData>()
    val wallpaperAdapter = WallpaperFeedAdapter(this)
    val spanCount = 2
    private lateinit var binding: RecyclerBinding
    val itemSpacing: Int

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.wallpaper_category_view, this, true)
        itemSpacing = context.resources.getDimension(R.dimen.feed_theme_item_margin).toInt()
        binding.recyclerView.adapter = wallpaperAdapter
        binding.recyclerView.layoutManager = wallpaperAdapter.layoutManager
        binding.recyclerView.addItemDecoration(wallpaperAdapter.decoration)
    }

    override fun onLoad(bundle: Bundle?) {
        // The completion handler runs on the thread that finished the IO job, so post moves the
        // adapter call onto the view's UI thread.
        launch(Dispatchers.IO) { loadWallpapers(this@WallpaperFeedView) }.invokeOnCompletion {
            post { wallpaperAdapter.notifyDataSetChanged() }
        }
    }

    override fun onShow() {

    }

    override fun refresh() {
        launch(Dispatchers.IO) { loadWallpapers(this@WallpaperFeedView) }.invokeOnCompletion {
            post {
                binding.recyclerView.layoutManager?.scrollToPosition(0)
                wallpaperAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun clearData() {

    }

    companion object {
        const val TYPE_WALLPAPER = 0

        fun loadWallpapers(wallpaperView: WallpaperFeedView) {
            val latestList = mutableListOf<WallpaperData>()
            val context = wallpaperView.context
            // With no JSON, latestList stays empty and the shared list is cleared below.
            val json = ActivityTracker.getWallpaperJson()
            if (json != null) {
                val response = ActivityTracker.parseWallpapers(json)
                val mostViewList = mutableListOf<WallpaperData>()
                val newDownloadList = mutableListOf<WallpaperData>()
                val newViewList = mutableListOf<WallpaperData>()
                // the first six by order stay in the head list, the next six follow, the rest fill up to twenty
                for (data in response) {
                    mostViewList.add(data)
                    // This is the same bucketing as the theme feed, ordered by
                    // WallpaperComparator. With 9 wallpapers, the head keeps six, the middle list
                    // gets three and the last list stays empty.
                    if (mostViewList.size > 6) {
                        mostViewList.sortWith(WallpaperComparator())
                        val removed = mostViewList.removeAt(mostViewList.size - 1)
                        if (newDownloadList.size < 6) {
                            newDownloadList.add(removed)
                        } else {
                            newViewList.add(removed)
                        }
                    }
                }
                latestList.addAll(mostViewList)
                latestList.addAll(newDownloadList)
                // Head and middle hold at most 12, so there is room for at least 8. An empty last
                // list gives subList(0, 0) and adds nothing.
                latestList.addAll(newViewList.subList(0, min(max(1, 20 - latestList.size), newViewList.size)))
                latestList.shuffle()
            }

            // Clearing and refilling happen inside one lock, so code that also locks on this list
            // never sees it half rebuilt.
            synchronized(wallpaperView.wallpapers) {
                wallpaperView.wallpapers.clear()
                wallpaperView.wallpapers.addAll(latestList)
            }
        }
    }
}
