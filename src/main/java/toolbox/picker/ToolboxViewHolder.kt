/*
 * Keeps a toolbox row's icon, title and wrap view, read once from the binding, so each bind
 * reaches them without fresh lookups.
 */
package toolbox.picker

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welrovan.toolboxlib.views.ToolboxWrapView

import databinding.ToolboxItemViewBinding

class ToolboxViewHolder(binding: ToolboxItemViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val icon: ImageView
    val title: TextView
    val wrapView: ToolboxWrapView

    init {
        icon = binding.toolBoxItemIv
        title = binding.toolBoxItemTv
        wrapView = binding.toolBoxWrapView
    }
}
