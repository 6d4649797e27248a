package app.topsites;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.edit.ActionClickListener;

import java.util.ArrayList;

import search.ui.ActivityHolder;
import searchpage.SearchResultHolder;
import w2.SiteIcon;

/**
 * The search page's top-sites card: one row per site (w2.SiteIcon) of sites, by its name; a tap opens its link
 * (ActionClickListener mode 1).
 */
public final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ActivityHolder parent;
    public ArrayList sites = new ArrayList();

    public SearchResultsAdapter(ActivityHolder parent) {
        this.parent = parent;
    }

    @Override
    public int getItemCount() {
        return sites == null ? 0 : sites.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        TextView view = new TextView(group.getContext());
        view.setPadding(48, 16, 48, 16);
        // The row is its own title and shows no icon.
        SearchResultHolder holder = new SearchResultHolder(view, null, view);
        view.setOnClickListener(new ActionClickListener(1, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(((SiteIcon) sites.get(position)).site);
    }
}
