package app.customization.settings;

import androidx.fragment.app.Fragment;

import java.util.function.Predicate;

import app.picker2.SectionController;

/**
 * Keeps the picker sections that are available in the page's context (the page shows only those).
 */
public final class SectionFilter implements Predicate {
    public final Fragment page;

    public SectionFilter(Fragment page) {
        this.page = page;
    }

    @Override
    public final boolean test(Object controller) {
        return ((SectionController) controller).isAvailable(page.getContext());
    }
}
