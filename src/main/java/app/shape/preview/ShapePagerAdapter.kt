/*
 * Gives the ViewPager2 one page per rowCount*columnCount block of pager.shapeItems. Each page is a
 * RecyclerView that gets a new ShapeFragmentHost, set to that page's index, plus a grid layout.
 */
package app.shape.preview


import com.veldedor.launcher.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ShapePagerAdapter(private val pager: ShapeSelectFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(pager.activity)
        val recyclerView = layoutInflater.inflate(R.layout.recyclerview_page_layout, parent, false) as RecyclerView
        val viewHolder = PageViewHolder(
            recyclerView
        )
        viewHolder.recyclerView = recyclerView
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The page is set before the adapter is attached, so the first bind already uses the right
        // offset.
        val fragmentAdapter = ShapeFragmentHost(pager)
        fragmentAdapter.setPage(position)
        (holder as PageViewHolder).recyclerView.adapter = fragmentAdapter
        // The span count is rowCount, with vertical orientation.
        holder.recyclerView.layoutManager = GridLayoutManager(pager.activity, pager.rowCount, GridLayoutManager.VERTICAL, false)
    }

    override fun getItemCount(): Int {
        // Ceiling division that needs a nonzero page size. For example, 18 shapes at 8 per page
        // give 2 + 1 = 3 pages, and 16 give 2.
        return pager.shapeItems.size / (pager.rowCount * pager.columnCount) + if (pager.shapeItems.size % (pager.rowCount * pager.columnCount) > 0) 1 else 0
    }

}
