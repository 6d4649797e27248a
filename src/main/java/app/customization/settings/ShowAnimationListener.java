package app.customization.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows its view as a slide-in animation starts: kind 1 is the notification centre sliding down
 * (its hide, DispatchAnimatorListener kind 2, makes it invisible at the end).
 */
public final class ShowAnimationListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public ShowAnimationListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        ((View) target).setVisibility(View.VISIBLE);
    }
}
