/*
 * Binds the wallpaper view's items into a three-column grid, sizing each cell from the recycler's
 * measured width before loading its image. The adapter owns the grid's layout manager and
 * decoration, and it reads wallpaperView.items on every call. WallpaperItemDecoration repeats the
 * same width formula, so both must change together for cells and offsets to line up.
 */
package toolbox.ui

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import com.welrovan.toolboxlib.R
import databinding.ToolboxWallpaperItemBinding
import com.welrovan.toolboxlib.views.ToolboxWallpaperView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import app.store.ui.ItemBindingViewHolder

class WallpaperAdapter(
        val wallpaperView: ToolboxWallpaperView
    ) : RecyclerView.Adapter<ItemBindingViewHolder>()
{
    val layoutManager = GridLayoutManager(wallpaperView.context, 3)

    val decoration = WallpaperItemDecoration(wallpaperView)

    init
    {
        layoutManager.spanSizeLookup = WallpaperSpanSizeLookup()
    }

    override fun getItemCount() = wallpaperView.items.size

    override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            i: Int): ItemBindingViewHolder
    {
        val binding: ToolboxWallpaperItemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(wallpaperView.context),
                R.layout.toolbox_wallpaper_item, viewGroup, false)

        val holder = ItemBindingViewHolder(binding.root)

        holder.binding = binding
        return holder
    }

    override fun onBindViewHolder(holder_: ItemBindingViewHolder, position: Int)
    {
        val holder = holder_.binding as ToolboxWallpaperItemBinding
        val layoutParam = holder_.itemView.layoutParams
        val view = wallpaperView
        // cells are a third of the usable width, with a 1.78 height ratio
        if (layoutParam != null)
        {
            // For a 1080-wide recycler with no padding and spacing 12, width is 1032, so cells are
            // 344 wide and 612 tall. The division truncates before the ratio is applied.
            val width = view.binding.recyclerView.measuredWidth - view.binding.recyclerView.paddingLeft - view.binding.recyclerView.paddingRight - view.spacing * 4
            layoutParam.width = width / 3
            layoutParam.height = (1.78f * (width / 3)).toInt()
        }

        val wallpaperItem = view.items[position]
        // CenterCrop runs before RoundedCorners, so the image first fills the cell and the corners
        // are cut from the cropped result.
        Glide.with(view.context)
            .load(wallpaperItem.url)
            .apply(RequestOptions()
                  .transform(MultiTransformation(
                      CenterCrop(),
                      RoundedCorners(
                          view.context.resources.getDimension(R.dimen.theme_item_corner_radius).toInt())))
            )
            .into(holder.image)

        // Only the final item gets the overlay, which is loaded into WallpaperImageCallback.
        // Unlike the theme grid, no title is cleared here.
        if (position == view.items.size - 1)
        {
            val target = WallpaperImageCallback(holder, holder.label)
            Glide.with(view.context)
                .load(ColorDrawable(0x60000000))
                .apply(RequestOptions()
                           .transform(MultiTransformation(
                               RoundedCorners(
                                   view.context.resources.getDimension(R.dimen.theme_item_corner_radius).toInt())))
                )
                .into(target)
            // Label visibility is set on every bind, so a recycled holder that last showed the
            // final cell does not keep its label.
            holder.label.setVisibility(View.VISIBLE)
        }
        else
            holder.label.setVisibility(View.GONE)

        holder.root.setOnClickListener(com.google.android.material.snackbar.a_2(4, wallpaperItem, view))
    }
}
