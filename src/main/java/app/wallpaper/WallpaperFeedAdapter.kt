/*
 * Shows feedView.wallpapers as WallpaperData cells in two columns with one trailing full-width
 * "more" row, like the live wallpaper adapter. Here the item count is read while holding the
 * list's lock, and the view type comes from the holder. Thumbnails load only for a non-empty URL.
 * Each bind also copies the e_2.s result into data.liked before wiring FavoriteClickListener.
 */
package app.wallpaper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawable.PlaceholderDrawable
import app.imaging.support.ActivityTracker
import app.task.callbacks.ClickRouter
import app.shape.preview.FavoriteClickListener
import model.WallpaperData
import com.bumptech.glide.Glide
import com.welrovan.theme.R
import app.layoutbinding.ThemeMoreItemBinding
import app.layoutbinding.WallpaperFeedItemViewBinding
import com.welrovan.theme.store.view.WallpaperFeedView

class WallpaperFeedAdapter(
    val feedView: WallpaperFeedView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val layoutManager = GridLayoutManager(feedView.context, 2)
    val decoration: WallpaperSpacingDecoration
    val viewType = 1

    init {
        decoration = WallpaperSpacingDecoration(feedView)
        layoutManager.spanSizeLookup = WallpaperSpanSizeLookup(feedView)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == feedView.wallpapers.size) {
            viewType
        } else {
            0
        }
    }

    override fun getItemCount(): Int {
        // The size is read while holding the list's monitor, so writers that lock the same object
        // cannot change it mid-read. Other reads in this class take no lock.
        synchronized(feedView.wallpapers) { return if (feedView.wallpapers.size == 0) 0 else feedView.wallpapers.size + 1 }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val wallpaperFeedItemBinding =
                DataBindingUtil.inflate<WallpaperFeedItemViewBinding>(
                    LayoutInflater.from(feedView.context),
                    R.layout.wallpaper_feed_item_view,
                    parent,
                    false
                )
            ThemeMoreViewHolder(wallpaperFeedItemBinding)
        } else {
            val textOnlyBinding = DataBindingUtil.inflate<ThemeMoreItemBinding>(
                LayoutInflater.from(feedView.context),
                R.layout.theme_more_item, parent,
                false
            )
            ThemeMoreViewHolder(textOnlyBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adapter = holder as ThemeMoreViewHolder
        // Uses the holder's own type, so the binding cast below matches what onCreateViewHolder
        // inflated.
        val type = adapter.itemViewType
        val binding = adapter.binding
        if (type == 0) {
            // Without a context the cell is left unbound.
            if (feedView.context == null) {
                return
            }
            val data = feedView.wallpapers[position] as WallpaperData
            val wallpaperFeedItemBinding = binding as WallpaperFeedItemViewBinding
            wallpaperFeedItemBinding.likeCount.text = data.likeNum.toString()
            // GONE removes the badge's space, while the live feed uses INVISIBLE.
            wallpaperFeedItemBinding.badge.visibility = if (data.isPrime) View.VISIBLE else View.GONE
            val imageView: ImageView = wallpaperFeedItemBinding.thumbnail
            // An empty thumbUrl starts no load, so the ImageView keeps its current drawable.
            if (data.thumbUrl.isNotEmpty()) {
                Glide.with(feedView.context).load(data.thumbUrl)
                    .placeholder(PlaceholderDrawable(imageView)).into(imageView)
            }
            imageView.setOnClickListener(
                com.google.android.material.snackbar.a_2(
                    2,
                    feedView,
                    data
                )
            )
            // liked is refreshed on every bind, so FavoriteClickListener and the icon below both
            // see the current state.
            data.liked = com.bumptech.glide.e_2.s(
                feedView.context,
                data.name
            )
            val favoriteImageView: ImageView = wallpaperFeedItemBinding.likeButton
            favoriteImageView.setImageResource(if (data.liked) R.drawable.shape_icon_favorite else R.drawable.shape_icon_favorite_outline)
            favoriteImageView.setOnClickListener(
                FavoriteClickListener(
                    data,
                    wallpaperFeedItemBinding,
                    0,
                    feedView
                ))
        } else {
            val textOnlyBinding = binding as ThemeMoreItemBinding
            // Footer taps go to ClickRouter with code 9.
            textOnlyBinding.text.setOnClickListener(
                ClickRouter(
                    feedView,
                    9
                )
            )
        }
    }
}

/** The wallpaper feed's columns: a wallpaper takes one of the two, the trailing "more" row both. */
class WallpaperSpanSizeLookup(val feedView: WallpaperFeedView) : GridLayoutManager.SpanSizeLookup() {
    /**
     * The footer at index wallpapers.size takes both columns, and every wallpaper takes one.
     */
    override fun getSpanSize(position: Int): Int {
        return if (position == feedView.wallpapers.size) 2 else 1
    }
}
