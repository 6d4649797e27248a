package app.search;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ClickHandler2;
import app.task.callbacks.Callback;

import com.example.search.SearchActivity;
import com.example.search.model.HotWordInfo;

/** The search page's hot words (its hotWords), one row each by its title; a tap opens its link (ClickHandler2's default arm). */
public final class HotWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Only its target, the SearchActivity, is read. */
    public final Callback callback;

    public HotWordAdapter(SearchActivity activity) {
        callback = new Callback((Object) activity, -1);
    }

    @Override
    public int getItemCount() {
        SearchActivity activity = (SearchActivity) callback.target;
        return activity.hotWords == null ? 0 : activity.hotWords.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        TextView view = new TextView(group.getContext());
        view.setPadding(48, 16, 48, 16);
        HotWordViewHolder holder = new HotWordViewHolder(view);
        view.setOnClickListener(new ClickHandler2(this, holder, 3));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(((HotWordInfo) ((SearchActivity) callback.target).hotWords.get(position)).title);
    }
}
