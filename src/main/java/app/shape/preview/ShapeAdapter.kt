package app.shape.preview


import com.veldedor.launcher.R
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.layoutbinding.ItemHeaderBinding

class ShapeAdapter(
        val host: ShapeSelectFragment,
        val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val decoration = ShapeItemDecoration(host)
    /**
     * Four columns, laid out in reverse so that position 0 sits at the bottom.
     */
    val layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, true)

    override fun getItemCount(): Int {
        return host.savedShapes.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemHeaderBinding>(LayoutInflater.from(context),
                R.layout.item_header, parent, false) as ItemHeaderBinding

        val holder = ShapeViewHolder(binding.root)
        holder.binding = binding
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sHolder = holder as ShapeViewHolder
        val layoutParams = sHolder.itemView.layoutParams
        val dm = host.displayMetrics
        // Square cells fill 90% of the screen width across 4 columns, for example 1080 × 0.9 / 4 =
        // 243 px.
        val width = (dm.widthPixels * 0.9 / 4).toInt()
        layoutParams.width = width
        layoutParams.height = width
        sHolder.itemView.layoutParams = layoutParams

        val vi = sHolder.binding
        vi.label.text = host.savedShapes[position].title

        val drawable = host.savedShapes[position].previewBitmap
        // Falls back to the icon bitmap when there is no preview.
        vi.icon.setImageBitmap((if (drawable != null)
            host.savedShapes.get(position).previewBitmap else
            host.savedShapes.get(position).iconBitmap))
    }
}
