package app.optionlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import option.CustomizationManager;
import option.CustomizationOption;
import selection.OptionSelectedListener;

/**
 * Shows a picker's options in a RecyclerView, one tile each (the option's own layout, filled by bindThumbnailTile),
 * marks the selected tile activated, and tells the listeners when the user picks another option.
 */
public class OptionListController {
    public final RecyclerView container;
    public final List options;
    public final boolean useGrid;
    /** How the tiles mark their state; kept for the tiles that draw a checkmark. */
    public final int checkmarkStyle;
    public final Set<OptionSelectedListener> listeners = new LinkedHashSet<>();
    public CustomizationManager manager;
    public CustomizationOption selectedOption;

    public OptionListController(RecyclerView container, List options, boolean useGrid, int checkmarkStyle) {
        this.container = container;
        this.options = new ArrayList(options);
        this.useGrid = useGrid;
        this.checkmarkStyle = checkmarkStyle;
    }

    /** Lays the options out in the container, a grid of 3 columns or one horizontal row. */
    public void bind(CustomizationManager manager) {
        this.manager = manager;
        container.setLayoutManager(useGrid
                ? new GridLayoutManager(container.getContext(), 3)
                : new LinearLayoutManager(container.getContext(), LinearLayoutManager.HORIZONTAL, false));
        container.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return ((CustomizationOption) options.get(position)).getLayoutResId();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
                View tile = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
                return new RecyclerView.ViewHolder(tile) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                CustomizationOption option = (CustomizationOption) options.get(position);
                // before the tile is bound: the colour tiles inset their swatches by it (ColorTileOption)
                holder.itemView.setActivated(isSelected(option));
                option.bindThumbnailTile(holder.itemView);
                holder.itemView.setContentDescription(option.getTitle());
                holder.itemView.setOnClickListener(v -> setSelectedOption(option));
            }

            @Override
            public int getItemCount() {
                return options.size();
            }
        });
    }

    /** Selects an option of the list and tells the listeners; an option not in the list is ignored. */
    public void setSelectedOption(CustomizationOption option) {
        int position = options.indexOf(option);
        if (position < 0) {
            return;
        }
        int oldPosition = options.indexOf(selectedOption);
        selectedOption = (CustomizationOption) options.get(position);
        RecyclerView.Adapter adapter = container.getAdapter();
        if (adapter != null) {
            if (oldPosition >= 0) {
                adapter.notifyItemChanged(oldPosition);
            }
            adapter.notifyItemChanged(position);
        }
        for (OptionSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onOptionSelected(selectedOption);
        }
    }

    /** Whether a tile shows as selected. */
    public boolean isSelected(CustomizationOption option) {
        return option.equals(selectedOption);
    }
}
