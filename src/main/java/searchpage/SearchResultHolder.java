package searchpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One row of the search page's results (the app's icon and name) or of its top sites (the site's name alone, no icon). */
public final class SearchResultHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;

    public SearchResultHolder(View view, ImageView icon, TextView title) {
        super(view);
        this.icon = icon;
        this.title = title;
    }
}
