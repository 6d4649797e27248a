package app.customization.settings;

import app.picker2.PickerOption;

/**
 * The activity that shows the wallpaper categories page: it hands out the page on screen and acts on
 * the category the user picked (open means launch its picker).
 */
public interface SettingsHost {
    SettingsFragment getSettingsFragment();

    void selectOption(PickerOption option, boolean open);
}
