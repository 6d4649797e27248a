/*
 * Keeps the activity's e view selected exactly while the listened-to view has focus.
 */
package app.search.listener;

import android.view.View;

import com.example.search.SearchActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {

    public final SearchActivity searchActivity;

    public SearchFocusListener(final SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public final void onFocusChange(final View v, final boolean flag) {
        // The focus flag goes straight to setSelected, so losing focus also clears the selection.
        searchActivity.e.setSelected(flag);
    }
}
