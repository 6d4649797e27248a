package com.veldedor.launcher.guide;

import android.app.Activity;

/** ApplyDefaultThemeTask for the lover launcher, whose theme settings QuickSettingActivity writes first. */
public final class ApplyLoverThemeTask extends ApplyDefaultThemeTask {
    public ApplyLoverThemeTask(Activity activity, ThemeSelectFragment$ThemeInfo info) {
        super(activity, info);
    }
}
