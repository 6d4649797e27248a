package com.veldedor.launcher;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.setting.data.SettingData;

/**
 * Shared click listener; mode decides the cast applied to target.
 */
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
                LauncherStateTransitionAnimation animation = (LauncherStateTransitionAnimation)((Launcher$98)this.target).val$bounceAnims;
                MobclickAgent.onKillProcess((Launcher)animation.mLauncher);
                // Kills the current process right after reporting the kill to analytics, so
                // nothing after this runs.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            }
            case 1: {
                LauncherLoadingRippleBackground background = (LauncherLoadingRippleBackground)this.target;
                // Each click toggles the wave and records the new state.
                if (LauncherLoadingRippleBackground.isWaveShowing(background)) {
                    background.clearWaveAnimation();
                    LauncherLoadingRippleBackground.setWaveShowing(background, false);
                    break;
                }
                background.showWaveAnimation();
                LauncherLoadingRippleBackground.setWaveShowing(background, true);
                break;
            }
            case 0: {
                Folder folder = (Folder)this.target;
                if (com.android.wallpaper.module.WallpaperUtils2.showPrimeFeaturesActivity((Activity)folder.mLauncher)) {
                    return;
                }
                ColorPickerPreference preference = new ColorPickerPreference(folder.getContext());
                preference.setKey("pref_folder_background_color");
                preference.alphaSliderEnabled = true;
                preference.hexValueEnabled = true;
                preference.presetsEnabled = true;
                int n = SettingData.getFolderBackgroundColor(folder.getContext());
                // Picker starts from the stored color's RGB with alpha forced to 51 (about 20%),
                // not the stored alpha.
                preference.setColor(Color.argb(51, Color.red(n), Color.green(n), Color.blue(n)));
                preference.showColorPickerDialog();
                preference.setOnPreferenceChangeListener(new Folder$3$1(this, 0));
            }
        }
    }
}
