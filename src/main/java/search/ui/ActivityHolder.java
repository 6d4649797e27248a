/*
 * Wraps one SearchActivity reference in an immutable holder, set once when the holder is
 * constructed.
 */
package search.ui;

import com.example.search.SearchActivity;

public final class ActivityHolder {
    public final SearchActivity activity;

    public ActivityHolder(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }
}
