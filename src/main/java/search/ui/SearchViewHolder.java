package search.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldedor.launcher.views.ObservableNestedScrollView;

/**
 * Looks up the search screen's views once from the inflated root and keeps them in final fields.
 */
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
     * findViewById returns null for an id not in this view's tree, so a field stays null if the
     * layout lacks its id.
     */
    public SearchViewHolder(View view) {
        this.rootView = view;
        RelativeLayout topLayout = view.findViewById(2131363811);
        this.scrollView = view.findViewById(2131362844);
        this.container = view.findViewById(2131362157);
        LinearLayout innerLayout = view.findViewById(2131363831);
        ImageView iconView = view.findViewById(2131364406);
        this.hotWordsPanel = view.findViewById(2131363817);
        this.topSitesPanel = view.findViewById(2131363852);
        this.searchInput = view.findViewById(2131364402);
        this.clearButton = view.findViewById(2131364403);
        this.voiceButton = view.findViewById(2131364404);
        this.searchButton = view.findViewById(2131364405);
        this.bottomPanel = view.findViewById(2131362821);
        this.shadowView = view.findViewById(2131363813);
    }
}
