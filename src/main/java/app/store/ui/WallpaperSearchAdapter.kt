/*
 * Binds the search screen's wallpaper results, held in the activity's wpaperSearchResults list, to
 * a two-column grid of feed cards. The activity supplies both the data and the span lookup, and
 * the adapter exposes layoutManager and itemDecoration for the RecyclerView to install. Each bind
 * fills the like count and badge, loads or clears the thumbnail, and wires a tap to open the
 * detail pager at that result. It also sets up the heart button, whose click either refuses with a
 * toast or records the like on the item and in the shared favorites.
 */
package app.store.ui

import com.welrovan.theme.ThemeUtils
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrovan.theme.R
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import app.imaging.support.ActivityTracker
import app.layoutbinding.WallpaperFeedItemViewBinding
import app.drawable.PlaceholderDrawable

class WallpaperSearchAdapter(private val activity: ThemeSearchMainActivity): RecyclerView.Adapter<BindingViewHolder>() {
    private val context: Context = activity
    /**
     * Two columns; spanCount repeats this number but the layout manager never reads it, so
     * changing one means changing the other.
     */
    val layoutManager = GridLayoutManager(activity, 2)
    val spanCount: Int = 2
    val itemDecoration = WallpaperSearchItemDecoration(activity, this)

    init {
        // The lookup decides how many of the two columns each position takes; it is set in init so
        // it is in place whenever layoutManager is handed out.
        layoutManager.spanSizeLookup = ThemeSearchSpanLookup(activity)
    }

    /**
     * Every position gets type 0, so all cards share one holder pool and onCreateViewHolder
     * ignores viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Positions index straight into the activity's list, the same one getItemCount sizes, so
        // both read the list as it is at that moment.
        val wpaperSearchItem = activity.wpaperSearchResults[position]
        val wallpaperFeedItemBinding = holder.binding as WallpaperFeedItemViewBinding
        wallpaperFeedItemBinding.likeCount.text = wpaperSearchItem.likeNum.toString()
        wallpaperFeedItemBinding.badge.visibility = if (wpaperSearchItem.liked)
            View.VISIBLE
        else
            View.GONE
        // With an empty thumbnail URI nothing is loaded and the image a recycled view still shows
        // is cleared.
        wpaperSearchItem.thumbUrl.takeIf { it.isNotEmpty() }?.apply {
            Glide.with(context)
                    .load(wpaperSearchItem.thumbUrl)
                    .placeholder(PlaceholderDrawable(wallpaperFeedItemBinding.thumbnail))
                    .into(wallpaperFeedItemBinding.thumbnail)
        } ?: run {
            Glide.with(context).clear(wallpaperFeedItemBinding.thumbnail)
            wallpaperFeedItemBinding.thumbnail.setImageDrawable(null)
        }
        // The detail pager gets the whole result list and this item's index in it, looked up when
        // the tap happens rather than taken from the bound position.
        wallpaperFeedItemBinding.thumbnail.setOnClickListener {
            WallpaperDetailPagerActivity.startActivity(
                    context as Activity,
                    activity.wpaperSearchResults,
                    activity.wpaperSearchResults.indexOf(wpaperSearchItem),
                    true)
        }

        val liked = com.bumptech.glide.e_2.s(
                context,
                wpaperSearchItem.name)
        wpaperSearchItem.liked = liked
        // The heart icon follows the liked value just stored on the item, so a rebind shows the
        // filled heart once a like is recorded.
        val imageResource = if (liked)
            R.drawable.icw_heart
        else
            R.drawable.ic_heart
        wallpaperFeedItemBinding.likeButton.setImageResource(imageResource)
        wallpaperFeedItemBinding.likeButton.isEnabled = true
        wallpaperFeedItemBinding.likeButton.setOnClickListener {
            // A LayerDrawable's bitmap layer that is a ColorDrawable means the image never loaded;
            // Glide's pictures and placeholder are no LayerDrawable.
            val bitmap = (wallpaperFeedItemBinding.thumbnail.drawable as? LayerDrawable)
                    ?.findDrawableByLayerId(R.id.bitmap)
                    ?.current
            // Either case refuses the like: the button stays disabled until the next bind
            // re-enables it, the badge shows, and the toast names the cause. An item that is liked
            // and whose image also failed gets the already-liked message, because that test comes
            // first.
            if (wpaperSearchItem.liked || bitmap is ColorDrawable) {
                wallpaperFeedItemBinding.likeButton.isEnabled = false
                wallpaperFeedItemBinding.badge.visibility = View.VISIBLE
                var message = activity.getString(R.string.error_liking_wallpaper)
                if (wpaperSearchItem.liked) {
                    message = activity.getString(R.string.already_liked_wallpaper)
                } else if (bitmap is ColorDrawable) {
                    message = activity.getString(R.string.error_downloading_wallpaper)
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // A new like raises the count by one on the item and the card, so 41 becomes 42, then
            // marks the item liked so that a second tap takes the refusal branch.
            wallpaperFeedItemBinding.badge.visibility = View.VISIBLE
            // The count changes only on this item; the like is kept under the flag the card reads when it binds.
            wpaperSearchItem.likeNum++
            wallpaperFeedItemBinding.likeCount.text = wpaperSearchItem.likeNum.toString()
            wpaperSearchItem.liked = true
            com.bumptech.glide.e_2.Y(context, wpaperSearchItem.name, true)
            // and MINE's Wallpaper page lists it, as the detail page's and the feed's hearts keep it
            ActivityTracker.addFavorite(context, wpaperSearchItem)
            wallpaperFeedItemBinding.likeButton.setImageResource(R.drawable.icw_heart)
            Toast.makeText(context, context.getString(R.string.for_your_support_like_this_image), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val wallpaperFeedItemBinding = DataBindingUtil.inflate<WallpaperFeedItemViewBinding>(LayoutInflater.from(activity), R.layout.wallpaper_feed_item_view, parent, false)
        // The !! throws if inflation returns no binding; the binding is stored on the holder so
        // onBindViewHolder can cast it back.
        val v: View = wallpaperFeedItemBinding!!.root
        val viewHolder = BindingViewHolder(v)
        viewHolder.binding = wallpaperFeedItemBinding
        return viewHolder
    }

    override fun getItemCount(): Int {
        return activity.wpaperSearchResults.size
    }
}
