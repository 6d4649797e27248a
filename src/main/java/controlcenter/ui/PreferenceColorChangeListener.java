/*
 * Applies a new control center button color chosen in the button settings. When it differs from
 * the stored color, it saves it, tints the live trigger icon through the bound service if there is
 * one, and colors the settings preview. It always returns true, so the preference keeps the new
 * value.
 */
package controlcenter.ui;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.preference.Preference;

import com.android.wallpaper.module.WallpaperUtils2;

import services.ControlCenterService;

import settings.ControlCenterButtonSetting;
import android.content.Context;

public final class PreferenceColorChangeListener implements Preference.OnPreferenceChangeListener {

    public final ControlCenterButtonSetting setting;

    public PreferenceColorChangeListener(ControlCenterButtonSetting setting) {
        this.setting = setting;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        int i = ControlCenterButtonSetting.selectedPage;
        ControlCenterButtonSetting setting = this.setting;

        WallpaperUtils2.getControlCenterColor(setting);
        // obj must be an Integer color, or the cast throws. A color equal to the stored one means
        // nothing is written or redrawn.
        if (WallpaperUtils2.getControlCenterColor(setting) != ((Integer) obj).intValue()) {
            SharedPreferences prefs = setting.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE);
            // commit writes the value before returning.
            prefs.edit().putInt("pref_control_center_button_color", ((Integer) obj).intValue()).commit();
            ControlCenterService service = setting.controlCenterService;
            if (service != null) {
                ControlCenterView controlCenterView = service.controlCenterView;
                if (controlCenterView != null) {
                    // SRC_IN keeps the icon's shape and paints it in the new color; the drawable
                    // is changed in place.
                    controlCenterView.iconDrawable.setColorFilter(((Integer) obj).intValue(), PorterDuff.Mode.SRC_IN);
                    if (controlCenterView.hintLayout != null) {
                        // The drawable is set again as the icon's background only when the hint
                        // layout exists.
                        controlCenterView.iconView.setBackgroundDrawable(controlCenterView.iconDrawable);
                    }
                }
            }
            // The preview is updated even when no service is bound.
            setting.previewView.setBackgroundColor(((Integer) obj).intValue());
        }
        return true;
    }
}
