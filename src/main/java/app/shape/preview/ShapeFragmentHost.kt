/*
 * Fills one page of the shape grid with radio buttons, one for each shape in pager.shapeItems from
 * that page's slice. The page index set through setPage offsets every lookup, so it must be set
 * before the RecyclerView binds. Binding reads pager.selectedIndex and writes
 * pager.selectedButton, which the fragment shares with ShapeCheckListener. Each button gets a
 * ShapeCheckListener that knows its page offset and position.
 */
package app.shape.preview


import com.veldedor.launcher.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.layoutbinding.RadioOnlyBinding
import kotlin.math.min

class ShapeFragmentHost(private val pager: ShapeSelectFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * Page number, zero by default; multiplied by the page size to find this page's first shape.
     */
    private var mPage = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(pager.activity)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.icon_shape_item, parent, false)
        val viewHolder = ItemViewHolder(binding.root)
        viewHolder.binding = binding as RadioOnlyBinding
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseViewHolder = holder as ItemViewHolder
        val layoutParams = baseViewHolder.itemView.layoutParams
        val dm = pager.displayMetrics
        // The cell width is 90% of the screen width divided by a fixed 4, not by columnCount, and
        // the height is 1.1 times that. For example, 1080 px gives 243 by 267.
        layoutParams.width = (dm.widthPixels * 0.9 / 4).toInt()
        layoutParams.height = (layoutParams.width * 1.1f).toInt()
        baseViewHolder.itemView.layoutParams = layoutParams
        // Absolute index of this page's first shape. For example, page 2 with 2 rows and 4 columns
        // gives 16.
        val baseIndex = mPage * pager.rowCount * pager.columnCount
        val item = baseViewHolder.binding.radio
        item.text = pager.shapeItems[position + baseIndex].title
        // Only the matching shape is checked here. Other buttons are left as they are.
        if (position + baseIndex == pager.selectedIndex) {
            item.isChecked = true
            pager.selectedButton = item
        }
        // The icon is chosen in this order: the item's drawable, then its iconRes if positive,
        // then themecard_more.
        var drawable = pager.shapeItems[position + baseIndex].icon
        if (drawable == null && pager.shapeItems[position + baseIndex].iconRes > 0) {
            drawable = AppCompatResources.getDrawable(pager.context!!, pager.shapeItems[position + baseIndex].iconRes)
        }
        if (drawable == null) {
            drawable = pager.resources.getDrawable(R.drawable.themecard_more)
        }
        // The icon is a square 45% of the cell width, so 243 gives 109.
        val iconSize = (layoutParams.width * 0.45).toInt()
        drawable!!.setBounds(0, 0, iconSize, iconSize)
        item.setCompoundDrawables(null, drawable, null, null)
        item.tag = pager.shapeItems[position + baseIndex]
        item.setOnCheckedChangeListener(ShapeCheckListener(this, pager, baseIndex, position))
    }

    override fun getItemCount(): Int {
        // A full page holds rowCount*columnCount shapes, and the last page holds the rest. With 18
        // shapes and 8 per page, page 2 gives min(8, 2) = 2.
        return min(pager.rowCount * pager.columnCount, pager.shapeItems.size - pager.rowCount * pager.columnCount * mPage)
    }

    fun setPage(page: Int) {
        mPage = page
    }

}
