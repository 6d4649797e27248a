/*
 * Lays out the option list as ViewPager2 pages, each holding two or three option rows: top, middle
 * and bottom. onBindViewHolder sizes the rows from the screen width less the section view's
 * padding. bindOptionRow then sizes each row's cells, loads each cell image through Request and
 * wires the clicks. The icon_multi_select boolean resource decides whether single cells take taps
 * through MultiOptionClickListener or whole rows take them through SingleOptionClickListener.
 * Selection state is read again from the presenter's selectedOptions and selectedOption each time
 * a page is bound.
 */
package app.iconback;


import com.veldedor.launcher.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ThreeLayoutBinding;

import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.iconback.IconBackOption;
import com.lib.request.Request;

import java.util.ArrayList;

public final class IconBackPagerAdapter extends RecyclerView.Adapter<PageViewHolder> {

    public final IconBackSectionPresenter presenter;

    /**
     * Read once at construction; its widthPixels sets the page width on every bind.
     */
    public final DisplayMetrics displayMetrics;

    public IconBackPagerAdapter(IconBackSectionPresenter presenter) {
        this.presenter = presenter;
        this.displayMetrics = presenter.context.getResources().getDisplayMetrics();
    }

    // Binds one option into a row of the page
    public final void bindOptionRow(ConstraintLayout layout, IconBackOption option, int cellW, int cellH, int position) {
        // The row must have at least as many children as the bean's data array has entries,
        // because getChildAt(i) is used for each index. cellW and cellH arrive already scaled from
        // onBindViewHolder.
        IconBackSectionPresenter presenter = this.presenter;
        // Bind each child of this layout
        for (int i = 0; i < option.iconMarkBean.data.length; i++) {
            // Get nth child
            View child = layout.getChildAt(i);

            // Make child square, sized to cell size
            ViewGroup.LayoutParams childParams = child.getLayoutParams();
            childParams.width = cellW;
            childParams.height = cellH;

            IconMarkBean iconMarkBean = option.iconMarkBean;
            // Each cell shows one entry of the data array with the shared previewUrl; the same i
            // is stored as the index of a multi-select choice.
            String data = iconMarkBean.data[i];
            String previewUrl = iconMarkBean.previewUrl;

            // Set image into child
            Request.Companion companionObj = Request.companion;
            Context context = presenter.context;
            companionObj.getClass();

            companionObj.setPreview(context, child, data, previewUrl, 0);

            // Separate selection logic for each child
            // if multi selection supported
            if (presenter.context.getResources().getBoolean(R.bool.icon_multi_select)) {

                // Replace the child's background
                child.setBackgroundResource(R.drawable.icon_back_item_bg);

                // Reset first, because a recycled page view may still carry the state of the
                // option it showed before.
                child.setSelected(false);
                child.setOnClickListener(null);

                // Mark the child selected if this option is chosen at this index
                for (int k = 0; k < presenter.selectedOptions.size(); k++) {
                    // A choice marks this cell only when both its index and its backTitle agree,
                    // so one option chosen at two indices marks two cells.
                    IconBackOption selected = (IconBackOption) presenter.selectedOptions.get(k);
                    if (selected.index == i &&
                            TextUtils.equals(selected.backTitle, option.backTitle)) {
                        child.setSelected(true);
                    }
                }

                // Each child toggles this option at its own index
                child.setOnClickListener(new MultiOptionClickListener(this, child, option, i));
            }
        }
        // In multi selection the children handle clicks,
        // otherwise the whole row selects the option
        if (presenter.context.getResources().getBoolean(R.bool.icon_multi_select)) {
            // Rows keep no state or listener in this mode, so a tap lands only on the cells wired
            // above.
            layout.setSelected(false);
            layout.setOnClickListener(null);
        } else {
            // Row highlighting compares against the single selectedOption, not against the
            // selectedOptions list.
            layout.setSelected(option.equals(presenter.selectedOption));

            layout.setOnClickListener(new SingleOptionClickListener(this, option, position));
        }
    }

    @Override
    public final int getItemCount() {

        // Page count is the ceiling of options over itemsPerPage: 7 options at 3 per page gives 7
        // / 3 = 2, plus 1 for the remainder, so 3 pages.
        return presenter.allOptions.size() / presenter.itemsPerPage +
                (presenter.allOptions.size() % presenter.itemsPerPage > 0 ? 1 : 0);
    }

    @Override
    public final void onBindViewHolder(PageViewHolder holder, int position) {
        // Example: on a 1080 px screen with 40 px padding each side, pageWidth is 1000, cellW is
        // 250 and cellH is 250 * 1.1 = 275.
        int pageWidth = displayMetrics.widthPixels - presenter.sectionView.getPaddingLeft() - presenter.sectionView.getPaddingRight();

        int cellW = pageWidth / 4;
        int cellH = (int) (cellW * 1.1f);

        IconBackSectionPresenter presenter = this.presenter;
        ArrayList list = presenter.allOptions;
        int perPage = presenter.itemsPerPage;
        // getItemCount keeps position below the page count, so this first index on the page is
        // within the list.
        int firstIndex = position * perPage;
        IconBackOption playground = (IconBackOption) list.get(firstIndex);

        ThreeLayoutBinding binding = holder.binding;
        View row = binding.topLayout;
        // Each row spans four cells across and one cell high.
        row.getLayoutParams().width = cellW * 4;
        row.getLayoutParams().height = cellH;

        View middleLayout = binding.middleLayout;
        middleLayout.getLayoutParams().width = cellW * 4;
        middleLayout.getLayoutParams().height = cellH;

        View bottomLayout = binding.bottomLayout;
        bottomLayout.getLayoutParams().width = cellW * 4;
        bottomLayout.getLayoutParams().height = cellH;

        float scale = 0.73f;

        // Cells are square at 73% of cellW: 250 * 0.73 = 182.5, truncated to 182. childH is also
        // taken from cellW, not cellH.
        int childW = (int) (cellW * scale);
        int childH = (int) (cellW * scale);

        // Top layout is always shown (at least one option per page)
        bindOptionRow(binding.topLayout, playground, childW, childH, position);

        // Example: with 7 options and 3 per page, page 2 starts at index 6, so 7 > 7 fails and the
        // middle row is hidden.
        if (list.size() > firstIndex + 1) {
            // Bind middle layout data
            IconBackOption secondOption = (IconBackOption) list.get(firstIndex + 1);

            middleLayout.setVisibility(View.VISIBLE);
            bindOptionRow(binding.middleLayout, secondOption, childW, childH, position);
        } else {
            // No second option available
            middleLayout.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the row's space so the page keeps its height. State and listener are
            // cleared so the reused view keeps nothing from an earlier bind.
            middleLayout.setSelected(false);
            middleLayout.setOnClickListener(null);
        }

        // If 3 options can be shown in a page
        if (presenter.itemsPerPage == 3) {
            if (list.size() > firstIndex + 2) {
                // Third option available
                IconBackOption thirdOption = (IconBackOption) list.get(firstIndex + 2);

                bottomLayout.setVisibility(View.VISIBLE);
                bindOptionRow(binding.bottomLayout, thirdOption, childW, childH, position);
            } else {
                // No third option available
                bottomLayout.setVisibility(View.INVISIBLE);
                bottomLayout.setSelected(false);
                bottomLayout.setOnClickListener(null);
            }
        } else {
            // 2 options per page
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInf = LayoutInflater.from(parent.getContext());
        int noId = ThreeLayoutBinding.NO_ID;

        DataBindingComponent defComp = DataBindingUtil.getDefaultComponent();

        // The layout is inflated without attaching it, because RecyclerView attaches item views
        // itself. The binding goes on the holder so onBindViewHolder can reach the three rows.
        ThreeLayoutBinding binding = (ThreeLayoutBinding) DataBindingUtil.inflate(
                layoutInf, R.layout.icon_back_layout_item, parent, false, defComp);

        View root = binding.getRoot();
        PageViewHolder holder = new PageViewHolder(root);
        holder.binding = binding;
        return holder;
    }
}
