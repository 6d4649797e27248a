/*
 * Maps a ValueAnimator's fraction onto two linked effects: the radio group's vertical bias moves
 * between 0 and 0.5 while the colour picker's alpha moves the opposite way, and the reversed flag
 * swaps both directions.
 */
package app.colorpicker

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldedor.launcher.dialog.ColorIconEditBottomDialogFragment

class ColorIconEditUpdateListener(
    private val fragment: ColorIconEditBottomDialogFragment,
    private val reversed: Boolean
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val layoutParams = fragment.binding.colorIconRadioGroup.layoutParams
                as ConstraintLayout.LayoutParams
        // Example: value 0.4 gives bias 0.2 forward or 0.3 reversed; the bias is only applied by
        // requestLayout below.
        layoutParams.verticalBias = 0.5f * (if (reversed) 1 - value else value)
        fragment.binding.colorPickerView.alpha = if (reversed) value else 1 - value
        fragment.binding.colorIconRadioGroup.requestLayout()
    }
}
