package app.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter that makes each row's view first, then its holder around that view. */
public abstract class BaseContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract View onCreateContentView(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCompatCreateViewHolder(View contentView);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCompatCreateViewHolder(onCreateContentView(parent));
    }
}
