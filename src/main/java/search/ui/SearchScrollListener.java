/*
 * Hides the soft keyboard and clears focus from the search input once the list scrolls downward
 * with little sideways motion.
 */
package search.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;

public final class SearchScrollListener extends RecyclerView.OnScrollListener
{
    public final SearchActivity activity;

    public SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A positive dy is a downward scroll, and horizontal movement under 5 pixels still counts
        // as vertical.
        if(dy > 0 && Math.abs(dx) < 5) {
            SearchActivity searchActivity = activity;
            SearchActivity.hideSoftInput(searchActivity);
            searchActivity.searchInput.clearFocus();
        }
    }
}
