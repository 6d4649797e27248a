/*
 * Binds the horizontal strip of preview cards on the theme detail screen. Card size and spacing
 * are read from dimension resources once, at construction. The spacing decoration built here reads
 * edgeSpacing and spacing back from this adapter. Card n shows previewUrls[n + 1], so the first
 * URL is skipped, and cards past the end of the list show only a placeholder.
 */
package app.store.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.drawable.PlaceholderDrawable
import app.layoutbinding.IconBinding
import com.welrovan.theme.store.ThemeDetailActivity

/**
 * Adapter for the horizontal strip of theme preview images.
 */
class PreviewStripAdapter(private val activity: ThemeDetailActivity, context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val cardWidth: Int
    val cardHeight: Int
    /**
     * Margin on the outer side of the first and last cards, read by the decoration.
     */
    val edgeSpacing: Int
    val spacing: Int
    val decoration: HorizontalSpacingDecoration
    override fun getItemCount(): Int {
        // The first URL is not shown, and at least two cards are listed. With 2 URLs the count is
        // 1 and becomes 2, and with 5 URLs it stays 4.
        val itemCount = activity.dataBean.previewUrls.size - 1
        return if (2 >= itemCount) 2 else itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as StoreItemViewHolder).item
        var params = binding.root.layoutParams
        val height = cardHeight
        val width = cardWidth
        // A freshly inflated root may have no layout params yet. Otherwise the existing params are
        // resized in place, so every card gets the same fixed size.
        if (params == null) {
            params = RecyclerView.LayoutParams(width, height)
        } else {
            params.width = width
            params.height = height
        }
        binding.root.layoutParams = params
        val nextpos = position + 1
        val size = activity.dataBean.previewUrls.size
        val target = binding.icon
        // Cards added to reach the minimum of two land here. For example, with 2 URLs card 1 would
        // need index 2, so it shows the placeholder.
        if (nextpos >= size) {
            target.setImageDrawable(PlaceholderDrawable(target))
        } else {
            val url = activity.dataBean.previewUrls[nextpos] as String
            com.bumptech.glide.Glide.with(activity)
                    .load(url)
                    .placeholder(PlaceholderDrawable(target))
                    .into(target)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), com.welrovan.theme.R.layout.layout_theme_preview_bottom_item, parent, false) as IconBinding?
        val viewHolder = StoreItemViewHolder(item!!.root)
        viewHolder.item = item
        return viewHolder
    }

    init {
        val resources = context.resources
        cardWidth = resources.getDimension(com.welrovan.theme.R.dimen.detail_preview_item_width).toInt()
        cardHeight = resources.getDimension(com.welrovan.theme.R.dimen.detail_preview_item_height).toInt()
        edgeSpacing = resources.getDimension(com.welrovan.theme.R.dimen.detail_preview_layout_width).toInt()
        spacing = resources.getDimension(com.welrovan.theme.R.dimen.detail_preview_layout_margin).toInt()
        decoration = HorizontalSpacingDecoration(this)
    }
}
