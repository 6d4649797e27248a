/*
 * Shows ThemePreviewActivity.previewCache in a four-column grid of square cells. The item count
 * and each cell's content are read directly from that shared static cache, so the cache must be
 * filled before binding. The adapter also exposes a decoration and a grid layout manager for the
 * host to attach to its RecyclerView.
 */
package app.store.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.layoutbinding.ItemHeaderBinding
import com.welrovan.theme.R
import com.welrovan.theme.store.ThemePreviewActivity

class ThemePreviewGridAdapter(
    val activity: ThemePreviewActivity,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val decoration = ThemeItemDecoration(activity)
    
    /**
     * The final true reverses the layout, so position 0 sits at the far end; with four spans,
     * positions 4–7 form the second row that ThemeItemDecoration spaces.
     */
    val layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, true)

    override fun getItemCount(): Int {
        return ThemePreviewActivity.previewCache.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wallpaperViewHolder = holder as WallpaperViewHolder
        val layoutParams = wallpaperViewHolder.itemView.layoutParams
        val metrics = activity.displayMetrics
        // Four cells fill 90% of the width: on a 1080-pixel screen each side is 1080 × 0.9 / 4 =
        // 243 pixels.
        val dimensionPixelSize = (metrics.widthPixels * 0.9 / 4).toInt()
        
        layoutParams.height = dimensionPixelSize
        layoutParams.width = dimensionPixelSize
        wallpaperViewHolder.itemView.layoutParams = layoutParams

        // itemData is set in onCreateViewHolder, so every holder built there has it.
        val itemData = wallpaperViewHolder.itemData!!
        itemData.labels.text = ThemePreviewActivity.previewCache[position].label
        
        val bitmap = ThemePreviewActivity.previewCache[position].preview
        val imageView = itemData.icons
        
        // Falls back to the app's own icon while no themed icon is made.
        val targetBitmap = if (bitmap != null) {
            ThemePreviewActivity.previewCache[position].preview
        } else {
            ThemePreviewActivity.previewCache[position].icon
        }
        
        imageView.setImageBitmap(targetBitmap)
    }

    /**
     * There is a single view type; every row inflates theme_preview_item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), R.layout.theme_preview_item, parent, false
        )
        // The inflated layout's binding must be an ItemHeaderBinding, or this cast throws.
        val layoutHeaderBinding = inflate as ItemHeaderBinding
        val rootView = layoutHeaderBinding.root
        val holder = WallpaperViewHolder(rootView)
        holder.itemData = layoutHeaderBinding
        return holder
    }
}
