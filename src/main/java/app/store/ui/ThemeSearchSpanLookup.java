/*
 * Grid span rule: the slot just past the last wallpaper search result spans 2 columns and every
 * other position spans 1.
 */
package app.store.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welrovan.theme.store.ThemeSearchMainActivity;

public final class ThemeSearchSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final ThemeSearchMainActivity activity;

    public ThemeSearchSpanLookup(ThemeSearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int i) {
        // Example: with 6 results, position 6 spans 2 and positions 0 to 5 span 1.
        return i == this.activity.wpaperSearchResults.size() ? 2 : 1;
    }
}
