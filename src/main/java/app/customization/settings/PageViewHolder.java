package app.customization.settings;

import java.util.function.Consumer;

import app.picker2.SectionController;

/**
 * Releases each picker section controller it is handed: the picker page releases its controllers before it builds new
 * ones and when its view goes.
 */
public final class PageViewHolder implements Consumer {
    @Override
    public final void accept(Object controller) {
        ((SectionController) controller).release();
    }
}
