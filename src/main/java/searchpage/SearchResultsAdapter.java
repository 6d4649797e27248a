/*
 * Shows the search page's matching apps in a RecyclerView. setItems replaces the whole list and
 * redraws it. Each row is inflated from search_result_item and bound to one AppInfo's title and
 * icon bitmap, and a tap passes that app to the parent holder's activity through openResult. Every
 * item must be an AppInfo, since binding casts it.
 */
package searchpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.AppInfo;
import com.veldedor.launcher.R;

import java.util.ArrayList;

import search.ui.ActivityHolder;

/** The apps that match the search page's query; a tap opens the app. */
public final class SearchResultsAdapter extends RecyclerView.Adapter {
    public final ActivityHolder parent;
    public final ArrayList items = new ArrayList();

    public SearchResultsAdapter(ActivityHolder parent) {
        this.parent = parent;
    }

    /**
     * The given entries are copied into items, so later changes to the caller's list show only
     * after setItems is called again.
     */
    public void setItems(ArrayList list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.search_result_item, group, false);
        return new SearchResultHolder(view, view.findViewById(R.id.search_result_icon), view.findViewById(R.id.search_result_title));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchResultHolder holder = (SearchResultHolder) viewHolder;
        AppInfo app = (AppInfo) items.get(position);
        holder.title.setText(app.title);
        holder.icon.setImageBitmap(app.iconBitmap);
        // The listener is set anew at each bind, so a recycled row opens the app it now shows.
        holder.itemView.setOnClickListener(v -> parent.activity.openResult(app));
    }
}
