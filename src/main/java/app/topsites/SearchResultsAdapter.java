package app.topsites;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import w2.SiteIcon;

/** The search page's top-sites card: one row per site (w2.SiteIcon) of sites, by its name. */
public final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList sites = new ArrayList();

    @Override
    public int getItemCount() {
        return sites == null ? 0 : sites.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        TextView view = new TextView(group.getContext());
        view.setPadding(48, 16, 48, 16);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(((SiteIcon) sites.get(position)).site);
    }
}
