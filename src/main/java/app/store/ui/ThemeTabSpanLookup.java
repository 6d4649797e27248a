/*
 * Grid span rule: the slot just past the last theme search result spans 2 columns and every other
 * position spans 1.
 */
package app.store.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welrovan.theme.store.ThemeSearchMainActivity;

public final class ThemeTabSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final ThemeSearchMainActivity activity;

    public ThemeTabSpanLookup(ThemeSearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int i) {
        // Example: with 4 results, position 4 spans 2 and positions 0 to 3 span 1.
        return i == this.activity.themeSearchResults.size() ? 2 : 1;
    }
}
