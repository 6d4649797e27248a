/*
 * Binds the two-column grid of theme cards from the activity's items list. The grid layout manager
 * and the spacing decoration are created here for the screen to attach. Each bind loads the
 * thumbnail, shows the badge only for prime items, sets the title and shows a like count
 * reconciled with the stored one. Tapping the like area toggles the like through
 * ActionClickListener in its adapter mode.
 */
package app.store.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawable.PlaceholderDrawable
import app.layoutbinding.ThemeLatestViewItemBinding
import app.theme.listeners.ActionClickListener
import com.welrovan.theme.ThemeUtils
import com.welrovan.theme.store.ThemeDetailActivity

class ThemeDetailAdapter(private val activity: ThemeDetailActivity,
val context:Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The two spans match the even/odd column split used by ThemeDetailSpacingDecoration.
     */
    val layoutManager = GridLayoutManager(context, 2)
    val spacingDecoration = ThemeDetailSpacingDecoration(activity, this)
    override fun getItemCount(): Int {
        return activity.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ItemBindingViewHolder).binding as ThemeLatestViewItemBinding
        val lp = holder.itemView.layoutParams
        val dataBean = activity.items[position]
        if (dataBean.thumbnailUrl != null) {
            val imageView = binding.preview
            com.bumptech.glide.Glide.with(activity)
                .load(dataBean.thumbnailUrl)
                .placeholder(PlaceholderDrawable(imageView))
                .into(imageView)
        } else {
            // Clearing cancels any pending load into this recycled view, so an earlier item's
            // image cannot arrive late.
            com.bumptech.glide.Glide.with(activity).clear(binding.preview)
            binding.preview.setImageDrawable(null)
        }
        binding.badge.visibility = if (dataBean.prime) View.VISIBLE else View.GONE
        val name = dataBean.name
        val `as` = dataBean.likeCount
        var likeNum = ThemeUtils.getLikeNum(context, `as`, name)
        // A stored count equal to the item's count, or one above it, is kept, since the user's own
        // like may have added one. Any other gap resets storage to the item's count; for example,
        // 5 stored against 8 from the item resets it to 8.
        val sub = likeNum - `as`
        if (sub != 0 && sub != 1) {
            ThemeUtils.setLikeNum(context, `as`, dataBean.name)
            likeNum = `as`
        }
        binding.likeCount.text = likeNum.toString()
        val isLiked = ThemeUtils.isLiked(context, dataBean.name)
        binding.likeIcon.isSelected = isLiked
        binding.likeIcon.setImageResource(if (ThemeUtils.isLiked(context, dataBean.name)) com.welrovan.theme.R.drawable.favorite_red else com.welrovan.theme.R.drawable.favorite)
        binding.title.text = dataBean.name

        // Mode 1 selects the adapter branch, so the arguments must be this adapter, the item and
        // this binding.
        val listener = ActionClickListener(this, dataBean, binding, 1)
        binding.likeLayout.setOnClickListener(listener)
        binding.root.setOnClickListener(com.google.android.material.snackbar.a_2(6, this, dataBean))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), com.welrovan.theme.R.layout.theme_latest_view_item, parent, false) as ThemeLatestViewItemBinding?
        val viewHolder = ItemBindingViewHolder(binding!!.root)
        viewHolder.binding = binding
        return viewHolder
    }

}
