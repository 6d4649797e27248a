/*
 * Pushes each animated Float frame into the ProgressDrawable along with the host, leaving the
 * progress animator running, then asks the drawable to redraw.
 */
package animation

import android.animation.ValueAnimator

class AnimatedDrawableUpdater(
    val drawable: ProgressDrawable,
    val host: GlideContext,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // A frame with no animated value is skipped, so nothing is drawn for it.
        val value = animation.getAnimatedValue() ?: return
        drawable.updateProgress(value as Float, host, stopProgressAnimator = false)
        drawable.invalidateSelf()
    }
}
