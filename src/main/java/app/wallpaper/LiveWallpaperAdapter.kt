/*
 * Shows feedView.wallpapers as a two-column grid followed by one full-width "more" row. The
 * adapter builds its own GridLayoutManager, span lookup and decoration, and all three use
 * wallpapers.size to locate that row. Wallpaper cells load their image with Glide, show a like
 * count and icon driven by e_2.s, and hand taps to LiveWallpaperClickListener and
 * ActionClickListener2. The footer's text forwards taps to ClickRouter with code 8.
 */
package app.wallpaper

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shape.preview.ActionClickListener2
import app.task.callbacks.ClickRouter
import com.bumptech.glide.Glide
import com.bumptech.glide.e_2
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.welrovan.theme.R
import app.layoutbinding.ThemeLatestViewItemBinding
import app.layoutbinding.ThemeMoreItemBinding
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.tortadex.wallpaper.WallpaperItem

class LiveWallpaperAdapter(
    val feedView : LiveWallpaperFeedView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Two spans. LiveSpanSizeLookup widens only the footer to both spans.
     */
    val layoutManager = GridLayoutManager(feedView.context, 2)
    val decoration: LiveWallpaperDecoration
    /**
     * 1 marks the footer, and 0 marks every wallpaper cell.
     */
    val viewType = 1

    init {
        decoration = LiveWallpaperDecoration(feedView)
        layoutManager.spanSizeLookup = LiveSpanSizeLookup(feedView)
    }

    /**
     * Only the index one past the last wallpaper is the footer; with 6 wallpapers that is index 6.
     */
    override fun getItemViewType(position: Int) = if (position == feedView.wallpapers.size) {
        viewType
    } else {
        0
    }

    /**
     * An empty list gives 0 rows, so no lone footer is shown. Otherwise one extra row is added: 6
     * wallpapers give 7.
     */
    override fun getItemCount() = if (feedView.wallpapers.size == 0) {
        0
    } else {
        feedView.wallpapers.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == 0) {
            val imageBindingBase = DataBindingUtil.inflate<ThemeLatestViewItemBinding>(
                LayoutInflater.from(feedView.context),
                R.layout.theme_latest_view_item,
                parent,
                false
            )

            // Both view types use ThemeMoreViewHolder, and onBindViewHolder casts the binding by
            // type.
            ThemeMoreViewHolder(imageBindingBase)
        } else {

            val textOnlyBinding = DataBindingUtil.inflate<ThemeMoreItemBinding>(
                LayoutInflater.from(feedView.context),
                R.layout.theme_more_item,
                parent,
                false
            )

            ThemeMoreViewHolder(textOnlyBinding)
        }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val latestHolder = holder as ThemeMoreViewHolder

        // The type is recomputed from position, so the binding cast below holds only if the holder
        // was created for that same type.
        val type: Int = getItemViewType(position)

        val binding = latestHolder.binding

        if (type == 0) {

            val bindingItem =
                binding as ThemeLatestViewItemBinding

            val layoutParams =
                latestHolder.itemView.layoutParams

            // Every non-footer element must be a WallpaperItem, or this cast throws.
            val entity = feedView.wallpapers[position] as WallpaperItem

            val requestManager = Glide.with(feedView.context)

            val requestBuilder = requestManager
                .asBitmap()
                .load(entity.imageUrl)
                .transition(BitmapTransitionOptions.withCrossFade())
                .apply(feedView.requestOptions)

            val roundImage = bindingItem.preview

            requestBuilder.into(roundImage)


            val like: Boolean =
                e_2.s(feedView.context, entity.name)

            // When e_2.s returns true, the shown count adds one to the stored value: a likeCount
            // of 41 displays "42".
            val numLikes = if (like) entity.likeCount + 1 else entity.likeCount

            bindingItem.title.text = entity.name
            bindingItem.likeCount.text = "" + numLikes
            // INVISIBLE keeps the badge's space. It is hidden only when e_2.a is true and
            // showBadge is false.
            bindingItem.badge.visibility =
                if (e_2.a && !entity.showBadge) View.INVISIBLE else View.VISIBLE
            bindingItem.likeLayout.visibility = View.VISIBLE
            bindingItem.likeIcon.setImageResource(if (like) R.drawable.shape_icon_favorite else R.drawable.shape_icon_favorite_outline)

            // The listener captures this position and binding so it can update the text and icon
            // in place and then ask for a rebind.
            bindingItem.likeIcon
                .setOnClickListener(
                    LiveWallpaperClickListener(
                        feedView,
                        entity,
                        bindingItem,
                        this,
                        position
                    )
                )

            // Tapping the preview passes the entity to ActionClickListener2 with action code 3.
            roundImage.setOnClickListener(
                ActionClickListener2(
                    3,
                    feedView,
                    entity
                )
            )

        } else {

            val textOnlyBinding =
                binding as ThemeMoreItemBinding

            // Footer taps go to ClickRouter with code 8; the plain wallpaper feed uses 9.
            textOnlyBinding.text
                .setOnClickListener(
                    ClickRouter(
                        feedView,
                        8
                    )
                )
        }
    }
}

/** The live wallpaper grid's columns: a wallpaper takes one of the two, the trailing "more" row both. */
class LiveSpanSizeLookup(val feedView: LiveWallpaperFeedView) : GridLayoutManager.SpanSizeLookup() {
    /**
     * With 6 wallpapers, positions 0 to 5 take one span each and position 6 takes both.
     */
    override fun getSpanSize(position: Int): Int {
        return if (position == feedView.wallpapers.size) 2 else 1
    }
}
