package app.task.callbacks;

import android.view.View;


import option.CustomizationOption;

import selection.OptionSelectedListener;
import com.veldedor.launcher.R;

public final class OptionSelectionCallback implements OptionSelectedListener {
    public final int kind;
    public final Object owner;

    public OptionSelectionCallback(Object owner, int id) {
        super();
        this.kind = id;
        this.owner = owner;
    }

    /**
     * Kind 0 announces the selected option and shows the bottom action bar; other kinds do nothing.
     */
    @Override
    public final void onOptionSelected(CustomizationOption option) {
        // Kind 0 expects the Callback whose target is the grid picker (GridFragment); a mismatch throws on the cast.
        final int kind = this.kind;
        final Object owner = this.owner;
        switch (kind) {
            case 0: {
                Callback host = (Callback) owner;
                String title = option.getTitle();
                GridFragment fragment = (GridFragment) host.target;
                // The spoken text differs for an option that is already active and one that is
                // not.
                int stringId =
                        option.isActive(fragment.gridLoader)
                                ? R.string.option_previewed_and_selected_description
                                : R.string.option_previewed_description;
                String announceText = fragment.getContext().getString(stringId, title);
                fragment.rootLayout.announceForAccessibility(announceText);
                GridFragment.applyGridOption(fragment, option);
                // The bar state is also saved so it survives recreation.
                fragment.bottomActionBar.setVisibility(View.VISIBLE);
                fragment.gridViewModel.savedState.set("bottom_action_bar_visible", Boolean.TRUE);
                break;
            }
            default: {
                // The clock list that created other kinds (BitmapHolder.onLoaded, with its clock fragment) exists
                // nowhere in this build, and nothing creates another kind.
                break;
            }
        }
    }

}
