package app.shape.preview

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** One wallpaper of WallpaperDetailFragment's related grid (WallpaperFeedAdapter), with its item binding. */
class WallpaperFeedHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: ViewDataBinding
}
