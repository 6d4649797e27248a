/*
 * Binds theme search results from the activity's themeSearchResults list into a two-column grid of
 * cards. The adapter owns the grid layout manager and the spacing decoration that the list
 * attaches. It reads results straight from the activity, so the activity must notify the adapter
 * when that list changes. Each card shows the thumbnail, a prime badge, a like count checked
 * against the locally stored count, and the liked state, and gets click listeners for the like
 * area and the whole card.
 */
package app.store.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawable.PlaceholderDrawable
import app.layoutbinding.ThemeLatestViewItemBinding
import app.shape.preview.FavoriteClickListener
import app.wallpaper.MultiPurposeClickListener
import com.welrovan.theme.ThemeUtils
import com.welrovan.theme.store.ThemeSearchMainActivity

class ThemeSearchAdapter(val activity: ThemeSearchMainActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Two spans per row; the span lookup installed in init decides how many spans each position
     * takes.
     */
    val layoutManager = GridLayoutManager(activity, 2)
    val spacingDecoration = ThemeSearchSpacingDecoration(activity)

    init {
        layoutManager.setSpanSizeLookup(ThemeTabSpanLookup(activity))
    }

    override fun getItemCount(): Int {
        return activity.themeSearchResults.size
    }

    /**
     * Every position uses the one card layout, which onCreateViewHolder inflates whatever the
     * viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ItemDataBindingViewHolder).binding as ThemeLatestViewItemBinding
        val dataBean = activity.themeSearchResults[position]
        if (dataBean.thumbnailUrl != null) {
            val target = binding.preview
            com.bumptech.glide.Glide.with(activity)
                    .load(dataBean.thumbnailUrl)
                    .placeholder(PlaceholderDrawable(target))
                    .into(target)
        }
        binding.badge.visibility = if (dataBean.prime) View.VISIBLE else View.GONE
        val name = dataBean.name
        // The stored like count may be at most one above the server count, which covers the user's
        // own like. Example: server 40 with stored 41 shows 41; stored 45 or 39 differs by more,
        // so 40 is passed to setLikeNum and 40 is shown.
        var didComVal = ThemeUtils.getLikeNum(activity, dataBean.likeCount, name)
        val sub = didComVal - dataBean.likeCount
        if (sub != 0 && sub != 1) {
            ThemeUtils.setLikeNum(activity, dataBean.likeCount, dataBean.name)
            didComVal = dataBean.likeCount
        }
        binding.likeCount.text = didComVal.toString()
        val isLiked = ThemeUtils.isLiked(activity, dataBean.name)
        binding.likeIcon.isSelected = isLiked
        binding.likeIcon.setImageResource(if (ThemeUtils.isLiked(activity, dataBean.name)) com.welrovan.theme.R.drawable.favorite_red else com.welrovan.theme.R.drawable.favorite)
        binding.title.text = dataBean.name
        binding.likeLayout.setOnClickListener(FavoriteClickListener(this, dataBean,2,binding))
      binding.root.setOnClickListener(MultiPurposeClickListener(5,this,dataBean))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), com.welrovan.theme.R.layout.theme_latest_view_item, parent, false) as ThemeLatestViewItemBinding?
        val holder = ItemDataBindingViewHolder(binding!!.root)
        holder.binding = binding
        return holder
    }

}
