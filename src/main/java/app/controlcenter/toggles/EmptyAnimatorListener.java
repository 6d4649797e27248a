/*
 * Animator listener whose only override forwards the end callback to the adapter's empty default,
 * so attaching it has no effect.
 */
package app.controlcenter.toggles;

public final class EmptyAnimatorListener extends android.animation.AnimatorListenerAdapter {
    @Override// android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
    }
}
