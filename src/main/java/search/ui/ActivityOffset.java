/*
 * Pairs a SearchActivity with a float offset in an immutable value object whose two fields are
 * fixed at construction.
 */
package search.ui;

import com.example.search.SearchActivity;

public final class ActivityOffset {
    public final SearchActivity activity;
    public final float offset;

    public ActivityOffset(SearchActivity searchActivity, float f) {
        this.activity = searchActivity;
        this.offset = f;
    }
}
