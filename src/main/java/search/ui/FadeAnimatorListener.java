/*
 * Finishes a fade animation on a view. At the end it leaves the view fully opaque if it is to be
 * shown, or hides it and sets its alpha to zero if not.
 */
package search.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FadeAnimatorListener extends AnimatorListenerAdapter
{
    public final boolean visible;
    public final View target;

    public FadeAnimatorListener(RecyclerView view, boolean visible) {
        this.visible = visible;
        this.target = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        boolean show = visible;
        View view = target;
        float alpha = 1.0F;

        // GONE also removes the view from layout, so it takes no space until it is made visible
        // again.
        if(!show) {
            view.setVisibility(View.GONE);
            alpha = 0.0F;
        }

        view.setAlpha(alpha);
    }
}
