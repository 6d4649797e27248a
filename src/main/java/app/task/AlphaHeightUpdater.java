/*
 * Animator listener that sets a view's height from an integer animation and fades the view in step
 * with that height.
 */
package app.task;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class AlphaHeightUpdater implements ValueAnimator.AnimatorUpdateListener
{
    public final View target;
    public final int targetHeight;

    public AlphaHeightUpdater(ViewGroup view, int targetValue)
    {
        this.target = view;
        this.targetHeight = targetValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        Integer value = (Integer) valueAnimator.getAnimatedValue();
        target.getLayoutParams().height = value;
        // Alpha is the current height over the target height, so 50 of 200 gives 0.25, and
        // reaching the target gives full opacity.
        target.setAlpha((float) value / targetHeight);
        target.requestLayout();
    }
}
