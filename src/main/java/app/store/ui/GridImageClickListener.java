/*
 * Opens ThemeDownloadActivity for one theme, passing the ThemeItem as the "theme_data" extra and
 * starting it from the adapter's context.
 */
package app.store.ui;

import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.ThemeDownloadActivity;

import model.ThemeItem;

/** A theme grid's thumbnail: opens the theme's detail screen, which previews and downloads it. */
public final class GridImageClickListener implements View.OnClickListener {
    public final FavoriteAdapter adapter;
    public final ThemeItem item;
    public final int position;

    public GridImageClickListener(FavoriteAdapter adapter, ThemeItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ThemeDownloadActivity.class);
        // ThemeItem must match one of Intent's putExtra overloads, Serializable or Parcelable, for
        // this to compile.
        intent.putExtra("theme_data", item);
        adapter.context.startActivity(intent);
    }
}
