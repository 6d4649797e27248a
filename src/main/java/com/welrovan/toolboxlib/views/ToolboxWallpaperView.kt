/*
 * Inflates its own layout as a child, then wires the RecyclerView to a WallpaperAdapter that is
 * given this view, with the layout manager and decoration both taken from that adapter. Owners
 * replace items and call adapter.notifyDataSetChanged to redraw.
 */
package com.welrovan.toolboxlib.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.toolboxlib.R
import databinding.ToolboxWallpaperLayoutBinding
import toolbox.ui.WallpaperAdapter
import toolbox.ui.WallpaperLink

/**
 * Panel that lists WallpaperLink entries through a WallpaperAdapter; built the same way as
 * ToolboxThemeView, but without a span count.
 */
class ToolboxWallpaperView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ToolboxWidgetView(context, attrs, defStyleAttr) {
    /**
     * Kept as a field, unlike in ToolboxThemeView, so the inflated views stay reachable after
     * construction.
     */
    val binding:ToolboxWallpaperLayoutBinding
    val spacing:Int
    val adapter:WallpaperAdapter
    val items:MutableList<WallpaperLink> = ArrayList<WallpaperLink>()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        spacing = context.getResources().getDimension(R.dimen.widget_desc_text_margin).toInt()
        adapter = WallpaperAdapter(this)
        binding = DataBindingUtil.inflate<ToolboxWallpaperLayoutBinding>(
            LayoutInflater.from(getContext()), R.layout.toolbox_wallpaper_layout, this, true
        ) as ToolboxWallpaperLayoutBinding
        val rv: RecyclerView = binding.recyclerView
        rv.setAdapter(adapter)
        rv.setLayoutManager(adapter.layoutManager)
        rv.addItemDecoration(adapter.decoration)
    }
}
