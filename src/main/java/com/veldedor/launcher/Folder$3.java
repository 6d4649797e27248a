/*
 * Click listener that, in mode 0, opens a colour picker for the folder background unless the
 * prime-features check returns true; every other mode does nothing. The picker's result goes to
 * Folder$3$1 in mode 0, which reaches the Folder through this listener's target.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.veldedor.launcher.setting.data.SettingData;

final class Folder$3 implements View.OnClickListener {
    public final int mode;
    final Object target;

    public Folder$3(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default: {
                // Launcher$98's exit button and the loading ripple (case 1) made these kinds; those
                // hosts exist nowhere and nothing creates them, so the arms are empty.
                break;
            }
            case 1: {
                break;
            }
            case 0: {
                Folder folder = (Folder)this.target;
                // A true return from this check ends the click without opening a picker.
                if (com.android.wallpaper.module.WallpaperUtils2.showPrimeFeaturesActivity((Activity)folder.mLauncher)) {
                    return;
                }
                ColorPickerPreference preference = new ColorPickerPreference(folder.getContext());
                preference.setKey("pref_folder_background_color");
                preference.alphaSliderEnabled = true;
                preference.hexValueEnabled = true;
                preference.presetsEnabled = true;
                int n = SettingData.getFolderBackgroundColor(folder.getContext());
                // The picker starts from the stored colour's red, green and blue at alpha 51 of
                // 255, not at the stored alpha.
                preference.setColor(Color.argb(51, Color.red(n), Color.green(n), Color.blue(n)));
                preference.showColorPickerDialog();
                // Passing this lets Folder$3$1 reach the Folder through its target field.
                preference.setOnPreferenceChangeListener(new Folder$3$1(this, 0));
            }
        }
    }
}
