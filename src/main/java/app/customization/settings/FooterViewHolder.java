/*
 * Footer marker type; SpacingDecoration gives footers section bottom spacing.
 */
package app.customization.settings;

import android.view.View;

public final class FooterViewHolder extends SectionViewHolder {
    public FooterViewHolder(SettingsFragment settingsFragment, View view) {
        super(settingsFragment, view);
    }
}
