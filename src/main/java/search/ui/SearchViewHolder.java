/*
 * Looks up the search screen's views once from an inflated root and keeps them in final fields.
 * Callers then reach the scroll view, the input, the buttons and the panels without repeated
 * findViewById calls.
 */
package search.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldedor.launcher.views.ObservableNestedScrollView;
import com.veldedor.launcher.R;

public final class SearchViewHolder
{
    public final View rootView;
    public final LinearLayout container;
    public final ObservableNestedScrollView scrollView;
    public final View hotWordsPanel;
    public final View topSitesPanel;
    public final EditText searchInput;
    public final ImageView clearButton;
    public final ImageView voiceButton;
    public final ImageView searchButton;
    public final View bottomPanel;
    public final View shadowView;

    /**
     * The view must be the inflated search layout root, because every field comes from ids inside
     * it.
     */
    public SearchViewHolder(View view) {
        this.rootView = view;
        RelativeLayout topLayout = view.findViewById(R.id.search_top_layout);
        this.scrollView = view.findViewById(R.id.search_scroll);
        this.container = view.findViewById(R.id.search_container);
        LinearLayout innerLayout = view.findViewById(R.id.search_box);
        ImageView iconView = view.findViewById(R.id.search_engine_icon);
        this.hotWordsPanel = view.findViewById(R.id.search_hot_words);
        this.topSitesPanel = view.findViewById(R.id.search_top_sites);
        // findViewById returns null when an id is absent under this root, so any of these fields
        // may be null for a layout that lacks that view.
        this.searchInput = view.findViewById(R.id.search_input);
        this.clearButton = view.findViewById(R.id.search_clear);
        this.voiceButton = view.findViewById(R.id.search_voice);
        this.searchButton = view.findViewById(R.id.search_button);
        this.bottomPanel = view.findViewById(R.id.search_bottom);
        this.shadowView = view.findViewById(R.id.search_shadow);
    }
}
