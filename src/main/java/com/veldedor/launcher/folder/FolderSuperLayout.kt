package com.veldedor.launcher.folder

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldedor.launcher.BubbleTextView
import com.veldedor.launcher.FolderInfo
import com.veldedor.launcher.LauncherAppState
import com.veldedor.launcher.R
import app.folder.listener.FolderSuperLongClickListener

/**
 * The super folder: a folder shown open on the desktop, spanX by spanY cells, its apps in a grid
 * over the chosen background, with its title on top.
 */
class FolderSuperLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var swiperOpen = false
    var folderInfo: FolderInfo? = null
    var spanX = 4
    var spanY = 2
    private lateinit var background: ImageView
    private lateinit var title: TextView
    private lateinit var grid: RecyclerView
    val adapter = SuperFolderRvAdapter()

    override fun onFinishInflate() {
        super.onFinishInflate()
        background = findViewById<ImageView>(R.id.super_folder_bg)!!
        title = findViewById<TextView>(R.id.super_folder_title)!!
        grid = findViewById<RecyclerView>(R.id.super_folder_grid)!!
        grid.adapter = adapter
        setOnLongClickListener(FolderSuperLongClickListener(this))
    }

    fun bind(info: FolderInfo) {
        folderInfo = info
        update()
    }

    /** Shows the folder's title and, in a spanX by spanY grid, as many of its apps as fit. */
    fun update() {
        title.text = folderInfo?.title
        grid.layoutManager = GridLayoutManager(context, spanX)
        adapter.notifyDataSetChanged()
    }

    fun updateGridLayout(spanX: Int, spanY: Int) {
        this.spanX = spanX
        this.spanY = spanY
        update()
    }

    /** The background of a picked item: its own picture file when it has one, else the bundled picture it names. */
    fun updateBgFilePath(item: SuperFolderBgItem?) {
        if (item == null) {
            background.setImageDrawable(null)
        } else if (!TextUtils.isEmpty(item.filePath)) {
            background.setImageBitmap(BitmapFactory.decodeFile(item.filePath))
        } else {
            background.setImageResource(resources.getIdentifier(item.bg_name, "drawable", context.packageName))
        }
    }

    inner class SuperFolderRvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /** All the cells of the grid, or fewer when the folder has fewer apps. */
        override fun getItemCount(): Int = Math.min(folderInfo?.contents?.size ?: 0, spanX * spanY)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(BubbleTextView(parent.context)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = folderInfo!!.contents[position]
            val icon = holder.itemView as BubbleTextView
            icon.applyFromShortcutInfo(item, LauncherAppState.getInstance(context).iconCache)
        }
    }
}
