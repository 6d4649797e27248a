/*
 * Panel that inflates its own layout as a child and shows themes through a ThemeAdapter, taking
 * the RecyclerView's layout manager and decoration from that adapter. spanCount and spacing are
 * set before the adapter is built from this view. The owner fills items and calls
 * adapter.notifyDataSetChanged, as ToolboxActivity does.
 */
package com.welrovan.toolboxlib.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.welrovan.toolboxlib.R
import databinding.ToolboxThemeLayoutBinding
import toolbox.ui.ThemeAdapter
import toolbox.ui.ThemeItem

class ToolboxThemeView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ToolboxWidgetView(context, attrs, defStyleAttr) {
    val adapter: ThemeAdapter
    val spanCount: Int
    val spacing: Int
    val items: MutableList<ThemeItem> = ArrayList<ThemeItem>()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        spanCount = 2
        // getDimension returns pixels as a float, and toInt truncates, so 12.75 becomes 12.
        spacing = context.getResources().getDimension(R.dimen.widget_desc_text_margin).toInt()
        adapter = ThemeAdapter(this)
        val binding: ToolboxThemeLayoutBinding = DataBindingUtil.inflate<ToolboxThemeLayoutBinding?>(
            LayoutInflater.from(getContext()), R.layout.toolbox_theme_layout, this, true
        ) as ToolboxThemeLayoutBinding
        val rv = binding.recyclerView
        rv.setAdapter(adapter)
        rv.setLayoutManager(adapter.layoutManager)
        rv.addItemDecoration(adapter.decoration)
    }
}
