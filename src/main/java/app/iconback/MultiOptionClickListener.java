/*
 * Handles a tap on one cell of an option row when multi-select is on. It toggles a copy of the
 * option, stamped with the cell's index, in the presenter's selectedOptions. The cell's current
 * selected state decides between adding and removing. After either one, applySelection saves the
 * whole list and the count text is refreshed.
 */
package app.iconback;


import com.veldedor.launcher.R;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.customization.settings.PermissionFragment;

import com.android.customization.model.iconback.IconBackOption;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f;

public final class MultiOptionClickListener implements View.OnClickListener {

    public final IconBackPagerAdapter adapter;
    public final IconBackOption btOption;
    public final View childView;
    public final int optionIndex;

    public MultiOptionClickListener(IconBackPagerAdapter adapter, View view, IconBackOption option, int index) {
        this.adapter = adapter;
        this.childView = view;
        this.btOption = option;
        this.optionIndex = index;
    }

    @Override
    public final void onClick(View view) {
        boolean isSelected = childView.isSelected();
        IconBackOption option = btOption;
        // A fresh copy on each tap carries the cell index. Removal depends on IconBackOption
        // equality finding the earlier copy.
        IconBackOption copy = new IconBackOption(option);
        copy.index = optionIndex;

        IconBackSectionPresenter holder = adapter.presenter;
        if (!isSelected) {
            int maxAllowed = e_2.n(holder.context);
            // When the value from e_2.n is 1, the cap check is skipped and the list is cleared
            // below, so the new choice replaces the old one.
            if (maxAllowed != 1) {
                int currentSize = holder.selectedOptions.size();
                int limit = e_2.n(holder.context);
                if (currentSize >= limit) {
                    Context context = holder.context;
                    String message = context.getResources().getString(R.string.icon_shape_selected, e_2.n(holder.context));
                    f.r(context, 0, message).show();
                    // Returning here leaves the list, the save and the cell's look unchanged.
                    return;
                }
            }

            // The copy also becomes selectedOption, which row highlighting compares against.
            holder.selectedOption = copy;
            if (e_2.n(holder.context) == 1) {
                holder.selectedOptions.clear();
            }
            holder.selectedOptions.add(holder.selectedOption);

            PermissionFragment.showIconEditSheet(((AppCompatActivity) holder.activity).getSupportFragmentManager(), 3, holder.optionHelper);
        } else {
            holder.selectedOptions.remove(copy);
        }

        IconBackSectionPresenter.applySelection(holder);
        // The cell's look is flipped directly; the page is not rebound after this tap.
        childView.setSelected(!isSelected);
        // the count follows the tap, as the decoration and shape sections' taps keep theirs
        if (holder.countText != null && e_2.n(holder.context) > 1) {
            holder.countText.setText(holder.context.getString(R.string.icon_shape_selected_count, holder.selectedOptions.size(), e_2.n(holder.context)));
        }
    }
}
