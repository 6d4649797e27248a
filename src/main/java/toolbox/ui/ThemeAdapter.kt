/*
 * Binds the theme view's items into a two-column grid and owns that grid's layout manager and
 * decoration. Item count and each bound item are read from themeView.items at call time. Each bind
 * loads the item's image through Glide with rounded corners, turns the final position into a
 * labelled overlay cell and sets a click listener carrying that item.
 */
package toolbox.ui

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import com.welrovan.toolboxlib.R
import databinding.ToolboxThemeItemBinding
import com.welrovan.toolboxlib.views.ToolboxThemeView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import app.store.ui.ItemBindingViewHolder

class ThemeAdapter(
        val themeView: ToolboxThemeView
    ) : RecyclerView.Adapter<ItemBindingViewHolder>()
{
    val layoutManager = GridLayoutManager(themeView.context, 2)

    val decoration = ThemeItemDecoration(themeView)

    init
    {
        layoutManager.spanSizeLookup = ThemeSpanSizeLookup()
    }

    override fun getItemCount() = themeView.items.size

    override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            i: Int): ItemBindingViewHolder
    {
        // attachToRoot is false because RecyclerView adds the item view itself. The binding is
        // stored on the holder so onBindViewHolder can cast it back.
        val binding: ToolboxThemeItemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(themeView.context),
                R.layout.toolbox_theme_item, viewGroup, false)

        val holder = ItemBindingViewHolder(binding.root)

        holder.binding = binding
        return holder
    }

    override fun onBindViewHolder(holder_: ItemBindingViewHolder, position: Int)
    {
        val holder = holder_.binding as ToolboxThemeItemBinding
        val layoutParam = holder_.itemView.layoutParams
        val view = themeView
        val themeItem = view.items[position]
        Glide.with(view.context)
            .load(themeItem.url)
            .apply(RequestOptions()
                       .transform(MultiTransformation(
                           RoundedCorners(
                               view.context.resources.getDimension(R.dimen.theme_item_corner_radius).toInt())))
            )
            .into(holder.image)

        holder.title.setText(themeItem.title)
        // With 5 items, count is 4, so only position 4 gets the overlay. An empty list gives -1,
        // which matches no position.
        val count = view.items.size - 1

        // the last cell gets a dimmed overlay with its label shown instead of a title
        if (position == count)
        {
            // The overlay color uses the same corner radius and goes into a callback target built
            // from the binding and its label, not into the image view.
            val target = ThemeImageCallback(holder, holder.label)
            Glide.with(view.context)
                .load(ColorDrawable(0x60000000))
                .apply(RequestOptions()
                           .transform(MultiTransformation(
                               RoundedCorners(
                                   view.context.resources.getDimension(R.dimen.theme_item_corner_radius).toInt())))
                )
                .into(target)
            holder.label.setVisibility(View.VISIBLE)
            holder.title.setText("")
        }
        else
            holder.label.setVisibility(View.GONE)

        // The listener is set on every bind, so a recycled holder gets the item for its current
        // position.
        holder.root.setOnClickListener(ClickAction(view, position, themeItem))
    }
}
