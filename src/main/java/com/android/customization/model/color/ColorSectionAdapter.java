/*
 * RecyclerView adapter for the colour section's pages, each page a nested pager filled by
 * ColorSectionController.setupPager. The controller's flags decide the layout: with tabs hidden or
 * dual pane on there is one page, otherwise there are itemCount pages (2 by default).
 * onBindViewHolder picks the list for each position and hands it, with selectedIndex and the page
 * indicator, to setupPager, and onCreateViewHolder finds and sets up those two views.
 */
package com.android.customization.model.color;


import com.veldedor.launcher.R;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ColorSectionAdapter extends RecyclerView.Adapter {
    public final ColorSectionController controller;
    /**
     * Page count, used only when neither tabsHidden nor dualPaneEnabled is set.
     */
    public int itemCount;
    public boolean showSecondary;
    public int selectedIndex;

    public ColorSectionAdapter(ColorSectionController controller) {
        super();
        this.controller = controller;
        itemCount = 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        List dataList;
        ColorSectionViewHolder viewHolder = (ColorSectionViewHolder) holder;
        if (controller.tabsHidden) {
            // Copies optionList before appending colorList, so the controller's own list is left
            // unchanged; the single page shows options first, then colours.
            dataList = new ArrayList(controller.optionList);
            dataList.addAll(controller.colorList);
            ColorSectionController.setupPager(controller, viewHolder.recyclerView, selectedIndex, i, dataList, viewHolder.pageIndicator);
            return;
        }
        // With dual pane and showSecondary, every position gets the section list; otherwise
        // positions other than 0 and 1 bind nothing.
        if (controller.dualPaneEnabled && showSecondary) {
            ColorSectionController.setupPager(controller, viewHolder.recyclerView, selectedIndex, i, controller.getSectionList(), viewHolder.pageIndicator);
        } else if (i == 0) {
            ColorSectionController.setupPager(controller, viewHolder.recyclerView, selectedIndex, i, controller.colorList, viewHolder.pageIndicator);
        } else if (i == 1) {
            ColorSectionController.setupPager(controller, viewHolder.recyclerView, selectedIndex, i, controller.getSectionList(), viewHolder.pageIndicator);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The i passed here is the layout id returned by getItemViewType.
        View inflate = androidx.core.graphics.b_2.i(parent, i, parent, false);
        ColorSectionViewHolder holder = new ColorSectionViewHolder(inflate);
        holder.recyclerView = inflate.findViewById(R.id.pager);
        holder.pageIndicator = inflate.findViewById(R.id.page_indicator);
        holder.pageIndicator.setVisibility(View.VISIBLE);
        // Each of the page view and its pager gets its own fixed unique id for accessibility.
        inflate.setAccessibilityDelegate(new UniqueIdAccessibilityDelegate("ColorSectionController_itemView"));
        holder.recyclerView.setAccessibilityDelegate(new UniqueIdAccessibilityDelegate("ColorSectionController_container"));
        return holder;
    }

    @Override
    public final int getItemCount() {
        if (controller.tabsHidden || controller.dualPaneEnabled) {
            return 1;
        }
        return itemCount;
    }

    @Override
    public final int getItemViewType(int i) {
        return R.layout.color_section_page;
    }
}
