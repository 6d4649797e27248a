package app.customization.settings;

import app.picker2.OptionsListener;
import app.picker2.PickerOption;

/**
 * The activity that shows the wallpaper categories page: it fetches the categories for the page
 * (each handed to the receiver's onOptionSelected, then its onRefresh when the list is complete:
 * Callback), hands out the page on screen and adds a fetched category to it.
 */
public interface SettingsHost {
    SettingsFragment getSettingsFragment();

    void selectOption(PickerOption option, boolean fetched);

    void fetchOptions(OptionsListener receiver);
}
