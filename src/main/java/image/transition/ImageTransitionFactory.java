package image.transition;

/** A factory interface for creating a transition. */

public interface ImageTransitionFactory {
    /**
     * Returns a transition used to show a new resource.
     *
     * @param dataSource The source the resource was loaded from.
     *
     * @param isFirstResource {@code true} if this is the first resource to be loaded into the
     *     target.
     */
    ImageTransition getTransition(int dataSource, boolean isFirstResource);
}
