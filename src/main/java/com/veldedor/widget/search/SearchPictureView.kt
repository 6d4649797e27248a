/*
 * Draws a picture-style search bar whose look depends on a style number and a tint color.
 * onFinishInflate binds the child views, so applyStyle works only after inflation. applyStyle then
 * sets the themed background and glyph tint and builds a white-to-tint gradient.
 */
package com.veldedor.widget.search

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldedor.launcher.R
import com.veldedor.launcher.databinding.SearchBarPictureLayoutBinding

class SearchPictureView : ConstraintLayout {

    lateinit var binding: SearchBarPictureLayoutBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun applyStyle(style: Int, color: Int) {
        var colorInner = color
        // Other styles keep the current images but still get the gradient and icon tint below.
        when (style) {
            6 -> {
                // -1 means no color was given, so the style's default is used.
                if (colorInner == -1) {
                    colorInner = Color.parseColor("#D6A799")
                }
                // Unlike style 7, style 6 leaves the glyph untinted.
                binding.searchG.clearColorFilter()
                binding.searchPicBg.setImageResource(R.drawable.search_bg_fire)
            }
            7 -> {
                if (colorInner == -1) {
                    colorInner = Color.parseColor("#5BE0E4")
                }
                binding.searchG.setColorFilter(colorInner)
                binding.searchPicBg.setImageResource(R.drawable.search_bg_water)
            }
        }
        // mutate gives this view its own drawable state, so recoloring does not change other users
        // of the same resource.
        val drawable = resources.getDrawable(R.drawable.search_gradient_bg_shape).mutate() as GradientDrawable
        // The end color is the tint at alpha 102 (255 × 0.4).
        drawable.colors = intArrayOf(Color.WHITE,
            Color.argb((255 * 0.4).toInt(), Color.red(colorInner), Color.green(colorInner), Color.blue(colorInner)))
        binding.searchGradientBg.background = drawable
        binding.searchIv.setColorFilter(colorInner)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = SearchBarPictureLayoutBinding.bind(this)
    }
}
