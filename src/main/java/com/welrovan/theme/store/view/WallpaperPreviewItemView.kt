/*
 * A frame view that inflates a progress item layout and holds the wallpaper it shows, a progress
 * value and a chosen flag for its users to set.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.welrovan.theme.R
import model.WallpaperData
import app.layoutbinding.ProgressItemBinding

class WallpaperPreviewItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {
    var wallpaperItem: WallpaperData? = null
    lateinit var binding: ProgressItemBinding
    var progress: Int? = null
    var isChosen: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.progress_item, this, true)

        binding.progressBar.max = 100
        binding.progressBar.progress = 0
        // The bar counts from 0 to 100 and reports its percentage through the title text view.
        binding.progressBar.percentTextView = binding.title
    }
}
