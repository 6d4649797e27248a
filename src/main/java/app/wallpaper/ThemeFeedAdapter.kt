/*
 * Fills a two-column grid from ThemeFeedView's themes. Each theme becomes a card with a preview, a
 * prime badge, a like count, a like state and a title, and one extra item spanning both columns
 * follows the last theme. The layout manager, its span lookup and the spacing decoration are all
 * built from the same feed view, and every position test compares against themes.size. An empty
 * theme list shows nothing at all, not even the trailing item.
 */
package app.wallpaper

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import model.ThemeItem
import app.drawable.PlaceholderDrawable
import app.layoutbinding.RoundImageBindingBase
import app.layoutbinding.TextOnlyBinding
import app.shape.preview.FavoriteClickListener
import app.shape.preview.ShapeClickListener
import com.welrovan.theme.ThemeUtils
import com.welrovan.theme.store.view.ThemeFeedView
import com.veldedor.launcher.R

/** Theme feed adapter: one card per theme followed by a single "more" item. */
class ThemeFeedAdapter(val feedView: ThemeFeedView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val moreViewType = 1
    val layoutManager = GridLayoutManager(feedView.context, 2)

    val spacingDecoration = FeedSpacingDecoration(feedView)

    override fun getItemCount(): Int {
        // With 6 themes there are 7 items, and the last one sits at position 6.
        return if (feedView.themes.size == 0) 0 else feedView.themes.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == feedView.themes.size) moreViewType else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both view types share ThemeMoreViewHolder. The binding inside it is cast to the card
        // type or the text-only type according to the position's view type.
        val pageHolder = holder as ThemeMoreViewHolder
        val itemViewType = getItemViewType(position)
        val binding = pageHolder.binding
        val feed = feedView
        if (itemViewType == 0) {
            val itemBinding = binding as RoundImageBindingBase
            pageHolder.itemView.layoutParams
            val item = feed.themes[position] as ThemeItem
            if (item.thumbnailUrl != null) {
                val imageView = itemBinding.preview
                com.bumptech.glide.Glide.with(feed.context).load(item.thumbnailUrl).placeholder(PlaceholderDrawable(imageView)).into(imageView)
            }
            // View.VISIBLE (0) shows the badge for prime themes, and View.GONE (8) removes it for
            // the rest.
            itemBinding.badge.visibility = if (item.prime) 0 else 8
            var likeNum = ThemeUtils.getLikeNum(feed.context, item.likeCount, item.name)

            // A local count equal to item.likeCount or one above is shown; any other value is reset.
            // With likeNum 10, a local 11 shows 11, while 13 or 9 is stored back and shown as 10.
            val storedNum = item.likeCount
            val diff = likeNum - storedNum
            if (diff != 0 && diff != 1) {
                ThemeUtils.setLikeNum(feed.context, storedNum, item.name)
                likeNum = item.likeCount
            }
            itemBinding.likeCount.text = likeNum.toString()
            // The selection state and the icon both follow the stored like flag for the theme's
            // name. Because both are set on every bind, a recycled card never keeps another
            // theme's like look.
            val liked = ThemeUtils.isLiked(feed.context, item.name)
            val likeIcon = itemBinding.likeIcon
            likeIcon.isSelected = liked
            likeIcon.setImageResource(if (ThemeUtils.isLiked(feed.context, item.name)) R.drawable.icon_liked else R.drawable.icon_like)
            itemBinding.title.text = item.name
            // Taps on the like area go to FavoriteClickListener with mode 1 and this card's
            // binding. Taps elsewhere on the card open the theme through MultiPurposeClickListener
            // kind 0.
            val favoriteClickListener = FavoriteClickListener(feed, item, 1, itemBinding)
            itemBinding.likeLayout.setOnClickListener(favoriteClickListener)
            itemBinding.root.setOnClickListener(MultiPurposeClickListener(0, feed, item))
        } else {
            val textOnlyBinding = binding as TextOnlyBinding
            val shapeClickListener = ShapeClickListener(feed, 2)
            textOnlyBinding.text.setOnClickListener(shapeClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val feed = feedView
        return ThemeMoreViewHolder(if (viewType == 0) {
            DataBindingUtil.inflate<RoundImageBindingBase>(LayoutInflater.from(feed.context), R.layout.theme_latest_view_item, parent, false)
        } else {
            DataBindingUtil.inflate<TextOnlyBinding>(LayoutInflater.from(feed.context), R.layout.theme_more_item, parent, false)
        })
    }

    /**
     * Runs after the property initializers above, so layoutManager already exists when the span
     * lookup is set.
     */
    init {
        layoutManager.setSpanSizeLookup(FeedSpanSizeLookup(feedView))
    }
}

/** The theme feed's columns: a theme takes one of the two, the trailing "more" item both. */
class FeedSpanSizeLookup(val feedView: ThemeFeedView) : GridLayoutManager.SpanSizeLookup() {
    /**
     * Position themes.size is the trailing item and takes both of the two spans, so it sits alone
     * on its own row.
     */
    override fun getSpanSize(position: Int): Int {
        return if (position == feedView.themes.size) 2 else 1
    }
}
