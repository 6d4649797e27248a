package grid;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.optionlist.OptionListController;
import option.CustomizationManager;
import option.CustomizationOption;

/**
 * An option list whose activated tiles are a shared list of selected options (the colour section's pages
 * all mark the same selection), with the adapter kept for the callers that refresh it.
 */
public class OptionGridHelper extends OptionListController {
    public List selectedItems = new ArrayList();
    public RecyclerView.Adapter adapter;

    public OptionGridHelper(RecyclerView container, List options, boolean useGrid, int checkmarkStyle) {
        super(container, options, useGrid, checkmarkStyle);
    }

    @Override
    public void bind(CustomizationManager manager) {
        super.bind(manager);
        adapter = container.getAdapter();
    }

    @Override
    public boolean isSelected(CustomizationOption option) {
        return selectedItems.contains(option);
    }
}
