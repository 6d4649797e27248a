/*
 * Header marker type; SpacingDecoration gives headers section bottom spacing.
 */
package app.customization.settings;

import android.view.View;

public final class HeaderViewHolder extends SectionViewHolder {
    public HeaderViewHolder(SettingsFragment settingsFragment, View view) {
        super(settingsFragment, view);
    }
}
