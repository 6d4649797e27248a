package app.shape.preview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** One page of ShapeSelectFragment's shape pager (ShapePagerAdapter): the page's grid. */
class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var recyclerView: RecyclerView
}
