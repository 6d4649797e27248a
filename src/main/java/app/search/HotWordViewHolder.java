package app.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** One hot word's row of the search page (HotWordAdapter): its title. */
public final class HotWordViewHolder extends RecyclerView.ViewHolder {
    public HotWordViewHolder(View view) {
        super(view);
    }
}
