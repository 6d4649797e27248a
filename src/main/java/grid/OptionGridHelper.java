package grid;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.optionlist.OptionListController;
import com.android.customization.model.color.PageGridLayoutManager;
import com.android.customization.model.color.PageSnapHelper;
import com.veldedor.launcher.R;
import option.CustomizationManager;
import option.CustomizationOption;

/**
 * An option list laid out in pages (the colour section's rows x columns pages), whose activated tiles are a shared
 * list of selected options (the colour section's pages all mark the same selection), with the adapter kept for the
 * callers that refresh it.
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
        // The colour pages: rows x columns tiles each, side by side, snapped a page at a time.
        container.setLayoutManager(new PageGridLayoutManager(container.getResources().getInteger(R.integer.color_page_rows),
                container.getResources().getInteger(R.integer.color_page_columns), PageGridLayoutManager.HORIZONTAL));
        // A grid bound again keeps the snap helper it has (a second one would refuse to attach).
        if (container.getOnFlingListener() == null) {
            new PageSnapHelper().attachToRecyclerView(container);
        }
    }

    @Override
    public boolean isSelected(CustomizationOption option) {
        return selectedItems.contains(option);
    }
}
