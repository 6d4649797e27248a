/*
 * Asks the wrapped object, cast to ImageTransitionFactory, for a transition and returns it inside
 * a PurchaseHelper built with 11 and this factory.
 */
package image.transition;

import app.clicks.PurchaseHelper;

public final class WrappedTransitionFactory implements ImageTransitionFactory {
    public final Object factory;

    public WrappedTransitionFactory(Object factory) {
        this.factory = factory;
    }

    @Override
    public ImageTransition getTransition(int dataSource, boolean isFirstResource) {
        return new PurchaseHelper(11, this, ((ImageTransitionFactory) factory).getTransition(dataSource, isFirstResource));
    }
}
