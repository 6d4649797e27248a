package app.shape.preview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layoutbinding.ItemHeaderBinding

/** One previewed app of ShapeSelectFragment's icon list (ShapeAdapter). */
class ShapeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: ItemHeaderBinding
}
