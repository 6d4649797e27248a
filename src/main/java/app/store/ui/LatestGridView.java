package app.store.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of one category in the wallpaper store's latest list (list_item_latest, LatestAdapter): a row of a
 * ListView, which measures its rows with no height limit, where a plain GridView is one row tall. This one is as
 * tall as all its rows, so each of the category's wallpapers shows.
 */
public class LatestGridView extends GridView {
    public LatestGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
