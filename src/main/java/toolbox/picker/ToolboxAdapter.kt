/*
 * Lists ToolboxItem entries in a RecyclerView with a single view type, each row showing a title
 * and an icon. onCreateViewHolder inflates the row layout through data binding into a
 * ToolboxViewHolder. onBindViewHolder fills the row and sets a ToolboxItemClickListener on the
 * title's parent, which returns that item's uri to the calling activity. The items list is read
 * directly, so it must not change without notifying the adapter.
 */
package toolbox.picker

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.welrovan.toolboxlib.R

import databinding.ToolboxItemViewBinding

class ToolboxAdapter(val activity: Activity, val items: ArrayList<ToolboxItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every row uses view type 0.
     */
    override fun getItemViewType(position: Int): Int {
        items[position]
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val list = items
        val itemTitle: CharSequence?
        val itemIconBitmap: Bitmap?
        val viewHolder = holder as ToolboxViewHolder
        val itemWrapView = viewHolder.wrapView
        val itemTitleView = viewHolder.title
        val itemView: ImageView

        // The wrap view is emptied and hidden on each bind, so a recycled holder shows no leftover
        // children.
        itemWrapView.removeAllViews()
        itemTitle = list[position].title
        itemTitleView.text = itemTitle
        list[position]
        itemView = viewHolder.icon
        itemView.visibility = View.VISIBLE
        itemWrapView.visibility = View.GONE
        // A positive resource id sets the icon; 0 or less clears it with a null bitmap, so a
        // recycled row never keeps an earlier icon.
        if (list[position].iconRes > 0) {
            itemView.setImageResource(list[position].iconRes)
        } else {
            list[position]
            itemIconBitmap = null
            itemView.setImageBitmap(itemIconBitmap)
        }

        (itemTitleView.parent as View).setOnClickListener(ToolboxItemClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ToolboxItemViewBinding
        val inflater = LayoutInflater.from(parent.context)
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        binding = DataBindingUtil.inflate<ToolboxItemViewBinding>(inflater, R.layout.toolbox_item_view, parent, false)
        return ToolboxViewHolder(binding)
    }
}
