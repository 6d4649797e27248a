package com.veldedor.launcher.setting.sub;

/** Told when a settings row has been laid out on the screen. */
public interface CustomPreference$OnPreferenceVisibleListener {
    void onPreferenceVisible();
}
