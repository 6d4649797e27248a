/*
 * Flips the like state of one wallpaper when its like control is tapped, and updates the icon, the
 * liked records kept by ActivityTracker and ThemeUtils, the bean's count and the shown count
 * together. The host only supplies a Context. The mode decides whether the host is read as a
 * WallpaperFeedView or as a WallpaperSearchAdapter, so a host of the other type throws
 * ClassCastException.
 */
package app.wallpaper

import com.welrovan.theme.ThemeUtils
import android.view.View
import app.bean.WallpaperData
import app.imaging.support.ActivityTracker
import app.layoutbinding.WallpaperFeedItemBinding
import app.store.ui.WallpaperSearchAdapter
import com.welrovan.theme.store.view.WallpaperFeedView

/** Toggles the liked state of the clicked wallpaper and shows its updated like count. */
class BeanToggleClickListener(
    val bean: WallpaperData,
    val binding: WallpaperFeedItemBinding,
    val host: Any?,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Mode 0 needs a WallpaperFeedView host and any other mode a WallpaperSearchAdapter; both
        // branches apply the same toggle.
        when (mode) {
            0 -> {
                val context = (host as WallpaperFeedView).context
                // The branch is chosen from the state before the tap. A liked bean gets the
                // unliked icon, is removed from the liked records, is stored as not liked and
                // loses one from its count.
                if (bean.liked) {
                    binding.likeIcon.setImageResource(2131231930)
                    ActivityTracker.removeLiked(context, bean)
                    ThemeUtils.setLiked(context, bean.wallpaperId, false)
                    --bean.likeCount
                } else {
                    binding.likeIcon.setImageResource(2131231931)
                    ActivityTracker.addLiked(context, bean)
                    ThemeUtils.setLiked(context, bean.wallpaperId, true)
                    ++bean.likeCount
                }

                // Flipping after the branch keeps the test above on the old value; with likeCount
                // 5 and liked true, a tap leaves 4, liked false and the text "4".
                bean.liked = !bean.liked
                binding.likeCount.text = bean.likeCount.toString()
            }
            else -> {
                val context = (host as WallpaperSearchAdapter).context
                if (bean.liked) {
                    binding.likeIcon.setImageResource(2131231930)
                    ActivityTracker.removeLiked(context, bean)
                    ThemeUtils.setLiked(context, bean.wallpaperId, false)
                    --bean.likeCount
                } else {
                    binding.likeIcon.setImageResource(2131231931)
                    ActivityTracker.addLiked(context, bean)
                    ThemeUtils.setLiked(context, bean.wallpaperId, true)
                    ++bean.likeCount
                }

                bean.liked = !bean.liked
                binding.likeCount.text = bean.likeCount.toString()
            }
        }
    }
}
