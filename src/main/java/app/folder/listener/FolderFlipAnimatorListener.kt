/*
 * Flips an ImageView horizontally according to which way an animated value is moving, keeping the
 * previous value in a shared FloatRef between updates.
 */
package app.folder.listener

import android.animation.ValueAnimator
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class FolderFlipAnimatorListener(
    private val startValue: Float,
    private val view: ImageView,
    private val lastValue: Ref.FloatRef
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val currentValue = animation.animatedValue as Float
        // Example with startValue 1: moving from 0.6 to 0.4 is a decrease, so the view gets 180°.
        // With startValue 0 or less, a decrease gives 0° and any other move gives 180°.
        val shouldRotate = if (startValue > 0f) {
            currentValue - lastValue.element < 0f
        } else {
            !(currentValue - lastValue.element < 0f)
        }
        view.rotationY = if (shouldRotate) 180f else 0f
        lastValue.element = currentValue
    }
}
