package image.transition;

import app.target.ImageTarget;

/**
 * An interface for transitioning a target to a new resource.
 *
 * @param <R> The type of resource that will be shown.
 */
public interface ImageTransition<R> {
    /**
     * Transitions the target to the new resource.
     *
     * @param current The resource being transitioned to.
     * @param target The target that shows the resource.
     * @return True if the transition was run, and false otherwise.
     */
    boolean transition(R current, ImageTarget target);
}
