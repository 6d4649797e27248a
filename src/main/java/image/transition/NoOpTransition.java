package image.transition;

import app.bitmap.ShapeHelper;
import app.target.ImageTarget;

/**
 * A no animation implementation of {@link ImageTransition}.
 *
 * @param <R> The type of resource that is being transitioned.
 */
public final class NoOpTransition<R> implements ImageTransition<R> {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final NoOpTransition NO_TRANSITION = new NoOpTransition();
    public static final ShapeHelper placeholder = new ShapeHelper(16);

    @Override
    public boolean transition(R current, ImageTarget target) {
        // Always reports that no transition ran.
        return false;
    }
}
