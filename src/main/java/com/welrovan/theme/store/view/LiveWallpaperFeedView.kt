package com.welrovan.theme.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.events.EventCallback
import app.layoutbinding.ThemeFeedViewBinding
import app.theme.holder.MultiCallbackHandler
import app.wallpaper.LiveWallpaperAdapter
import com.bumptech.glide.request.RequestOptions
import com.welrovan.theme.R
import com.welrovan.theme.store.TabView
import effects.EffectLoadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The live wallpaper tab (LiveWallpaperFragment's one page): a grid of the online live wallpapers (WallpaperItem,
 * LiveWallpaperAdapter, a "more" cell last; a tap opens PreviewActivity), with a loading view until the list is in.
 * loadData reads the store's live wallpapers (EffectLoadTask, as the live wallpaper screen does); the list comes in
 * through MultiCallbackHandler.onFeedLoaded (up to 20, shuffled), which hides the loading view.
 */
class LiveWallpaperFeedView(context: Context, attrs: AttributeSet?) : TabView(context, attrs), CoroutineScope by MainScope() {
    val wallpapers = ArrayList<Any?>()
    val spanCount = 2
    val itemSpacing: Int = context.resources.getDimension(R.dimen.feed_theme_item_margin).toInt()
    /** What every cell's picture request applies. */
    val requestOptions: RequestOptions = RequestOptions().centerCrop()
    val adapter = LiveWallpaperAdapter(this)
    val binding: ThemeFeedViewBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.theme_feed_view, this, true)

    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = adapter.layoutManager
        binding.recyclerView.addItemDecoration(adapter.decoration)
    }

    /** Shows what is loaded so far, the loading view while nothing is, and loads the list. */
    fun loadData() {
        binding.loadingView.visibility = if (wallpapers.isEmpty()) View.VISIBLE else View.GONE
        adapter.notifyDataSetChanged()
        val task = EffectLoadTask(context.applicationContext)
        task.callback = object : EventCallback {
            override fun updateLiveWallpapers(wallpapers: ArrayList<*>, categories: ArrayList<*>) {
                MultiCallbackHandler(this@LiveWallpaperFeedView, 1).onFeedLoaded(wallpapers, categories)
            }

            override fun updateWallpapers(wallpapers: ArrayList<*>, categories: ArrayList<*>) {}
        }
        task.execute()
    }
}
