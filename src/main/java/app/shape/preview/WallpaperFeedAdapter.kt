package app.shape.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.drawable.PlaceholderDrawable
import app.imaging.support.ActivityTracker
import app.layoutbinding.WallpaperFeedItemViewBinding
import model.WallpaperData
import com.veldedor.launcher.R

/**
 * Binds the wallpapers in WallpaperDetailFragment.items to staggered-grid cards. Each card shows a
 * like count, a badge for prime wallpapers and a thumbnail loaded with Glide. The thumbnail opens
 * through ActionClickListener kind 0, and the like button toggles through FavoriteClickListener
 * kind 0. On every bind, wallpaperData.liked is overwritten with the result of e_2.s for the
 * wallpaper's name, and the like icon follows that value.
 */
class WallpaperFeedAdapter(val fragment: WallpaperDetailFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return fragment.items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val wallpaperFeedHolder = viewHolder as WallpaperFeedHolder
        val wallpaperData: WallpaperData = fragment.items[i]
        val binding = wallpaperFeedHolder.binding as WallpaperFeedItemViewBinding
        // Appending an empty string turns the number into text, so 12 becomes "12".
        binding.likeCount.text = wallpaperData.likeNum.toString() + ""
        binding.badge.visibility = if (wallpaperData.isPrime) View.VISIBLE else View.GONE
        val str = wallpaperData.thumbUrl
        // For an empty thumbUrl, any pending Glide request is cleared along with the drawable.
        // This stops a recycled card from keeping the previous wallpaper's picture.
        if (str.length > 0) {
            val c =
                com.bumptech.glide.Glide.with(fragment.context!!).load(wallpaperData.thumbUrl)
                    .placeholder(PlaceholderDrawable(binding.thumbnail))
            c.into(binding.thumbnail)
        } else {
            com.bumptech.glide.Glide.with(fragment.context!!).clear(binding.thumbnail)
            binding.thumbnail.setImageDrawable(null)
        }
        val layoutParams = binding.root.layoutParams
        // Copying the existing params into the StaggeredGridLayoutManager type keeps their width
        // and height. With no params, the card gets -1 by -1, which is MATCH_PARENT in both
        // directions.
        val layoutParams2 = if (layoutParams != null) {
            StaggeredGridLayoutManager.LayoutParams(layoutParams)
        } else {
            StaggeredGridLayoutManager.LayoutParams(-1, -1)
        }
        binding.root.layoutParams = layoutParams2
        // Listeners are set again on each bind, so they always hold the item now at this position.
        binding.thumbnail.setOnClickListener(ActionClickListener(0, fragment, wallpaperData))
        wallpaperData.liked = com.bumptech.glide.e_2.s(
            fragment.requireContext(), wallpaperData.name
        )
        val i2 = if (wallpaperData.liked) {
            R.drawable.icon_liked
        } else {
            R.drawable.icon_like
        }
        val favoriteView = binding.likeButton
        favoriteView.setImageResource(i2)
        favoriteView.setOnClickListener(FavoriteClickListener(wallpaperData, binding, 0, fragment))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val wallpaperFeedItemBinding: WallpaperFeedItemViewBinding? = DataBindingUtil.inflate(
            LayoutInflater.from(fragment.context), R.layout.wallpaper_feed_item_view, viewGroup,
            false
        )
        // The holder keeps the binding so onBindViewHolder can reach the views without new
        // lookups. The !! throws if inflation returns null.
        val wallpaperFeedHolder = WallpaperFeedHolder(wallpaperFeedItemBinding!!.root)
        wallpaperFeedHolder.binding = wallpaperFeedItemBinding
        return wallpaperFeedHolder
    }

}
