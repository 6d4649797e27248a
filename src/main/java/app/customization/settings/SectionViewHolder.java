package app.customization.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the wallpaper categories page (its header, a category, or the footer). */
public class SectionViewHolder extends RecyclerView.ViewHolder {
    public final SettingsFragment fragment;

    public SectionViewHolder(SettingsFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
    }
}
