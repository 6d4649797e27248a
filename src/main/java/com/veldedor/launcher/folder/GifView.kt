/*
 * Shows GIFs through the android-gif-drawable GifImageView; the two-argument constructor delegates
 * with style attribute 0, and the attach and detach hooks only call the superclass.
 */
package com.veldedor.launcher.folder

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import pl.droidsonroids.gif.GifImageView

class GifView : GifImageView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val handler = Handler()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
