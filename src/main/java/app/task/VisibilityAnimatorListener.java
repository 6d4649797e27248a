/*
 * Animator listener that sets a widget's view to its final visibility and alpha once the expand or
 * collapse animation ends.
 */
package app.task;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldedor.slidingmenu.lib.BlurConstraintLayoutWidget;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter
{
    public final BlurConstraintLayoutWidget widget;
    public final View view;

    public VisibilityAnimatorListener(BlurConstraintLayoutWidget widget, ViewGroup view)
    {
        this.widget = widget;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);

        float animateToAlpha = 1.0f;
        // Expand state 0 hides the view with GONE and zero alpha; any other state restores full
        // alpha but leaves visibility unchanged.
        if (widget.expandState == 0)
        {
            view.setVisibility(View.GONE);
            animateToAlpha = 0.0f;
        }
        view.setAlpha(animateToAlpha);
    }
}
