/*
 * Shows the frame style names in frameNames, one edit_widget_theme_item row each, marking the row
 * whose name equals the activity's frameView.themeFrame. A tap writes that row's name into
 * themeFrame and rebinds every row, so the mark moves.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.lib.framewidget.FrameEditActivity;
import com.dalnorio.lib.framewidget.R;

import java.util.ArrayList;

import bindings.EditWidgetThemeItemBinding;

/** The frame editor's list of frame styles; the one the frame shows is marked, a tap picks another. */
public class FrameItemAdapter extends RecyclerView.Adapter<FrameItemAdapter.Holder> {
    public final FrameEditActivity activity;
    /** Filled off the main thread; the activity refreshes the list once it is loaded. */
    public final ArrayList<String> frameNames = new ArrayList<>();

    public FrameItemAdapter(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        EditWidgetThemeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.edit_widget_theme_item, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String name = frameNames.get(position);
        // The names are compared with equals, so a null themeFrame marks no row, and repeated
        // names would all show the mark.
        holder.binding.selected.setVisibility(name.equals(activity.frameView.themeFrame) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The name captured at bind time is written, not a position, so the value matches the
            // row as it was drawn.
            activity.frameView.themeFrame = name;
            // A full refresh is needed because both the old and the new marked rows change;
            // updating only this row would leave the old mark showing.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return frameNames.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final EditWidgetThemeItemBinding binding;

        public Holder(EditWidgetThemeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
