package options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A custom theme step's list: one checkable row per value of the category; a tap makes it the
 * category's selected value, which the step's Next writes into the theme (OptionCategory.populate).
 */
public class OptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final OptionCategory category;

    public OptionListAdapter(OptionCategory category) {
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText((String) category.options.get(position));
        row.setChecked(position == category.selectedIndex);
        row.setOnClickListener(v -> {
            category.selectedIndex = holder.getBindingAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return category.options == null ? 0 : category.options.size();
    }
}
