/*
 * Toggles one wallpaper's like on tap. It flips the value from e_2.s and passes it to e_2.Y,
 * updates the count text and icon, informs PreviewActivity, and requests a rebind. It then adds
 * the wallpaper to favorites through ThemeNavigator or removes it.
 */
package app.wallpaper

import android.view.View
import app.jalraro.ThemeNavigator
import com.bumptech.glide.e_2
import com.welrovan.theme.R
import app.layoutbinding.ThemeLatestViewItemBinding
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.tortadex.preview.PreviewActivity
import com.tortadex.wallpaper.WallpaperItem

class LiveWallpaperClickListener(
    val feedView: LiveWallpaperFeedView,
    val bean: WallpaperItem,
    val binding: ThemeLatestViewItemBinding,
    val adapter: LiveWallpaperAdapter,
    val position: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val like = !e_2.s(feedView.context, bean.name)
        e_2.Y(feedView.context, bean.name, like)
        // The stored likeCount is never changed: 41 shows "42" after liking and "41" after
        // unliking.
        val cnt = if (like) bean.likeCount + 1 else bean.likeCount
        //Show the like count including this like
        binding.likeCount.text = "" + cnt
        e_2.a0(feedView.context, bean.likeCount, bean.name)
        PreviewActivity.updateLikeState(feedView.context, bean, like)
        // The rebind reads the like state back through e_2.s, so e_2.Y must receive the new value
        // before this call.
        adapter.notifyItemChanged(position)
        val imageView = binding.likeIcon
        if (like) {
            //Like this wallpaper
            imageView.setImageResource(R.drawable.shape_icon_favorite)
            // thumbPath is filled in before saving, so the saved favorite includes it.
            bean.thumbPath = ThemeNavigator.getThumbPath(feedView.context, bean.name)
            ThemeNavigator.saveFavoriteWallpaper(feedView.context, bean)
        } else {
            //Dislike this wallpaper
            imageView.setImageResource(R.drawable.shape_icon_favorite_outline)
            ThemeNavigator.removeFavoriteWallpaper(feedView.context, bean)
        }
    }
}
