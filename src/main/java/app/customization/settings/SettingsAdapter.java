/*
 * Turns the fragment's option list into RecyclerView rows of three view types: a header at
 * position 0, one row per entry of fragment.options, and a footer last only while
 * fragment.footerShown is true. The count and the types are read from the fragment's current state
 * on every call.
 */
package app.customization.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.R;

import app.picker2.PickerOption;

/**
 * The wallpaper categories page's rows: the header, one row per category, and the footer while
 * the fragment shows it (the last item; removed when the list is complete).
 */
public class SettingsAdapter extends RecyclerView.Adapter<SectionViewHolder> {
    public final SettingsFragment fragment;

    public SettingsAdapter(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // With three options and the footer shown, this gives 1 + 3 + 1 = 5 items.
        return 1 + fragment.options.size() + (fragment.footerShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        // Positions 1 to options.size() are option rows; with three options, position 4 is the
        // footer.
        return position <= fragment.options.size() ? 1 : 2;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new HeaderViewHolder(fragment, inflater.inflate(R.layout.item_settings_header, parent, false));
        }
        if (viewType == 2) {
            return new FooterViewHolder(fragment, inflater.inflate(R.layout.item_settings_footer, parent, false));
        }
        return new SectionViewHolder(fragment, inflater.inflate(R.layout.item_settings_option, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        // Header and footer rows take no data from their position, so binding skips them.
        if (getItemViewType(position) != 1) {
            return;
        }
        // The header takes position 0, so position 1 maps to options index 0.
        PickerOption option = fragment.options.get(position - 1);
        ((TextView) holder.itemView.findViewById(R.id.settings_option_title)).setText(option.title);
        // A tap opens the category's picker.
        holder.itemView.setOnClickListener(v -> option.launchPicker(fragment.requireActivity()));
    }
}
