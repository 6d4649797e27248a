/*
 * Shows the fragment's saved shapes as square tiles in a four-column vertical grid whose
 * reverse-layout flag is set, one tile per entry of host.savedShapes. Binding reads each entry's
 * label and bitmap: the rendered preview if present, else the plain icon. renderIcons rebuilds
 * those previews from a ThemeConfig but does not notify the adapter, so tiles change only when
 * they are bound again. The item decoration and layout manager are built together with the adapter
 * from the same host.
 */
package app.shape.preview


import com.veldedor.launcher.R
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.layoutbinding.ItemHeaderBinding
import android.graphics.drawable.BitmapDrawable
import app.imaging.support.DeviceUtils
import app.imaging.support.ThemeConfig

class ShapeAdapter(
        val host: ShapeSelectFragment,
        val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val decoration = ShapeItemDecoration(host)
    /**
     * The final true turns on reverse layout, so the grid is laid out starting from its far end.
     */
    val layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, true)

    override fun getItemCount(): Int {
        // The count is read live from the host list, so that list must not shrink between a count
        // and a bind.
        return host.savedShapes.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemHeaderBinding>(LayoutInflater.from(context),
                R.layout.theme_preview_item, parent, false) as ItemHeaderBinding

        val holder = ShapeViewHolder(binding.root)
        holder.binding = binding
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sHolder = holder as ShapeViewHolder
        val layoutParams = sHolder.itemView.layoutParams
        val dm = host.displayMetrics
        // Four tiles share 90% of the screen width: on a 1080 px wide screen, 1080 * 0.9 / 4 =
        // 243.0, so each tile is 243 px square.
        val width = (dm.widthPixels * 0.9 / 4).toInt()
        layoutParams.width = width
        layoutParams.height = width
        sHolder.itemView.layoutParams = layoutParams

        val vi = sHolder.binding
        vi.labels.text = host.savedShapes[position].label

        val drawable = host.savedShapes[position].preview
        // When both preview and icon are null, the image is cleared with a null bitmap.
        vi.icons.setImageBitmap((if (drawable != null)
            host.savedShapes.get(position).preview else
            host.savedShapes.get(position).icon))
    }

    /** Draws each previewed app's icon again with the shape settings of [config]. */
    fun renderIcons(config: ThemeConfig) {
        for (target in host.savedShapes) {
            // Entries without an icon are skipped and keep whatever preview they had.
            val icon = target.icon ?: continue
            // The raw icon bitmap is wrapped as a drawable so the theme can reshape it per app by
            // class and package name, and the result is turned back into a bitmap.
            target.preview = DeviceUtils.createIconBitmap(
                config.applyIconTheme(context, BitmapDrawable(context.resources, icon), target.className, target.packageName), context)
        }
    }
}
