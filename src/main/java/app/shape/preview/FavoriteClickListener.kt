package app.shape.preview

import android.view.View
import android.view.animation.AnimationUtils
import com.veldedor.launcher.R
import app.util.BitmapLoader
import app.imaging.support.ActivityTracker
import app.layoutbinding.RoundImageBindingBase
import app.layoutbinding.WallpaperFeedItemViewBinding
import model.ThemeItem
import model.WallpaperData
import app.store.ui.ThemeSearchAdapter
import com.welrovan.theme.ThemeUtils
import com.welrovan.theme.store.view.ThemeFeedView

/**
 * Like/unlike toggle. Kind 0 expects WallpaperData, the feed item binding and
 * WallpaperDetailFragment. Kind 1 expects ThemeFeedView, ThemeItem and a holder. Any other kind
 * expects ThemeSearchAdapter, ThemeItem and a holder.
 */
class FavoriteClickListener(
    val target: Any,
    val binding: Any,
    val kind: Int,
    val host: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val wallpaperData = target as WallpaperData
                val binding = binding as WallpaperFeedItemViewBinding
                // The detail page or a wallpaper feed (WallpaperFeedAdapter) hosts the button.
                val context = if (host is WallpaperDetailFragment) host.requireContext() else (host as View).context
                val likeButton = binding.likeButton
                // Icon and store updates follow the state before the flip. `liked` is inverted
                // only at the end, so moving that line earlier would reverse every branch.
                if (wallpaperData.liked) {
                    likeButton.setImageResource(R.drawable.icon_like)
                    ActivityTracker.removeFavorite(context, wallpaperData)
                    com.bumptech.glide.e_2.Y(context, wallpaperData.name, false)
                } else {
                    likeButton.setImageResource(R.drawable.icon_liked)
                    ActivityTracker.addFavorite(context, wallpaperData)
                    com.bumptech.glide.e_2.Y(context, wallpaperData.name, true)
                }
                wallpaperData.liked = !wallpaperData.liked
            }
            1 -> {
                val feedView = target as ThemeFeedView
                val themeItem = binding as ThemeItem
                val holderBase = host as RoundImageBindingBase
                // Direction comes from the liked flag stored by the theme's name (the key that the
                // feed, the search list and the detail page read), not from themeItem.liked.
                val liked = ThemeUtils.isLiked(feedView.context, themeItem.name)
                val likeCount = holderBase.likeCount
                val likeIcon = holderBase.likeIcon
                if (!liked) {
                    // The count changes on screen before voting. For example, 7 becomes 8, and
                    // this path saves it with setLikeNum; unlike puts it back to 7 and saves
                    // that too.
                    themeItem.likeCount = themeItem.likeCount + 1
                    likeCount.text = themeItem.likeCount.toString()
                    ThemeUtils.voteUp(feedView.context, themeItem)
                    val context = feedView.context
                    val str = themeItem.name
                    ThemeUtils.setLikeNum(context, themeItem.likeCount, str)
                    likeIcon.setImageResource(R.drawable.icon_liked)
                    themeItem.liked = true
                    BitmapLoader.logEvent(feedView.context, "theme_click_favorite")
                    ThemeUtils.setLiked(feedView.context, themeItem.name, true)
                } else {
                    // voteDown runs before the decrement, whereas voteUp sees the already
                    // incremented count.
                    ThemeUtils.voteDown(feedView.context, themeItem)
                    themeItem.likeCount = themeItem.likeCount - 1
                    likeCount.text = themeItem.likeCount.toString()
                    ThemeUtils.setLikeNum(feedView.context, themeItem.likeCount, themeItem.name)
                    themeItem.liked = false
                    likeIcon.setImageResource(R.drawable.icon_like)
                    ThemeUtils.setLiked(feedView.context, themeItem.name, false)
                }
                // The animation plays for both like and unlike.
                likeIcon.startAnimation(AnimationUtils.loadAnimation(feedView.context, R.anim.widget_zoom_in))
            }
            else -> {
                // Same toggle as kind 1, using the adapter's activity as the context.
                val adapter = target as ThemeSearchAdapter
                val themeItem = binding as ThemeItem
                val holderBase = host as RoundImageBindingBase
                val packageName = themeItem.name
                val activity = adapter.activity
                // Holds the stored liked flag, not a Context.
                val context = ThemeUtils.isLiked(activity, packageName)
                // steps from the count the card shows, the kept one (a like on the theme's page raised it)
                themeItem.likeCount = ThemeUtils.getLikeNum(activity, themeItem.likeCount, themeItem.name)
                val likeCount = holderBase.likeCount
                val likeIcon = holderBase.likeIcon
                if (!context) {
                    themeItem.likeCount = themeItem.likeCount + 1
                    likeCount.text = themeItem.likeCount.toString()
                    ThemeUtils.voteUp(activity, themeItem)
                    val packageName2 = themeItem.name
                    ThemeUtils.setLikeNum(activity, themeItem.likeCount, packageName2)
                    likeIcon.setImageResource(R.drawable.icon_liked)
                    themeItem.liked = true
                    BitmapLoader.logEvent(activity, "theme_click_favorite")
                    ThemeUtils.setLiked(activity, themeItem.name, true)
                } else {
                    ThemeUtils.voteDown(activity, themeItem)
                    themeItem.likeCount = themeItem.likeCount - 1
                    likeCount.text = themeItem.likeCount.toString()
                    ThemeUtils.setLikeNum(activity, themeItem.likeCount, themeItem.name)
                    themeItem.liked = false
                    likeIcon.setImageResource(R.drawable.icon_like)
                    ThemeUtils.setLiked(activity, themeItem.name, false)
                }
                likeIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.widget_zoom_in))
            }
        }
    }
}
