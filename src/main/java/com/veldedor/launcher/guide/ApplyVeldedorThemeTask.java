package com.veldedor.launcher.guide;

import android.app.Activity;

/** ApplyDefaultThemeTask for the veldedor launcher, whose theme settings QuickSettingActivity writes first. */
public final class ApplyVeldedorThemeTask extends ApplyDefaultThemeTask {
    public ApplyVeldedorThemeTask(Activity activity, ThemeSelectFragment$ThemeInfo info) {
        super(activity, info);
    }
}
