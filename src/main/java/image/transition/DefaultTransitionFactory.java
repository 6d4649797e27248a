/*
 * Picks the transition for a loaded resource: none for data source 5, otherwise one cross fade
 * that is created on first use and then reused; isFirstResource plays no part.
 */
package image.transition;

public final class DefaultTransitionFactory implements ImageTransitionFactory {
    public final int duration;
    public CrossFadeTransition crossFade;

    public DefaultTransitionFactory(int duration) {
        this.duration = duration;
    }

    @Override
    public ImageTransition getTransition(int dataSource, boolean isFirstResource) {
        // Resources from data source 5 are shown without a transition.
        if (dataSource == 5) {
            return NoOpTransition.NO_TRANSITION;
        }
        if (crossFade == null) {
            // Cross fade is off, so the old layer is not faded out beneath the new one.
            crossFade = new CrossFadeTransition(duration, false);
        }
        return crossFade;
    }
}
