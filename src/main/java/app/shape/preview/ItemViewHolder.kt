package app.shape.preview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layoutbinding.RadioOnlyBinding

/** One shape cell of a ShapeSelectFragment page (ShapeFragmentHost). */
class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: RadioOnlyBinding
}
