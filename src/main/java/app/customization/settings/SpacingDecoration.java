/*
 * Pads each item in the settings list. Left and right insets come from the spacing passed in. The
 * bottom inset comes from a dimension resource: section bottom spacing for header and footer
 * holders, item spacing for all others.
 */
package app.customization.settings;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.veldedor.launcher.R;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final SettingsFragment fragment;
    public final int spacing;

    public SpacingDecoration(SettingsFragment settingsFragment, int i) {
        super();
        this.fragment = settingsFragment;
        this.spacing = i;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Views with no adapter position, such as those being removed, report a negative position
        // and keep zero side insets.
        if (recyclerView.getChildAdapterPosition(view) >= 0) {
            int i = this.spacing;
            rect.right = i;
            rect.left = i;
        }
        final RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
        final boolean isHeader = childViewHolder instanceof HeaderViewHolder;
        final Fragment fragment = this.fragment;
        Resources resources;
        int resId;
        // Holder types other than header and footer, including SimpleViewHolder, fall through to
        // item spacing.
        if (isHeader || childViewHolder instanceof FooterViewHolder) {
            resources = fragment.getResources();
            resId = R.dimen.settings_section_bottom_spacing;
        } else {
            resources = fragment.getResources();
            resId = R.dimen.settings_item_spacing;
        }
        // The bottom inset is set for every view, even one without an adapter position, in pixels
        // from getDimensionPixelSize.
        rect.bottom = resources.getDimensionPixelSize(resId);
    }
}
