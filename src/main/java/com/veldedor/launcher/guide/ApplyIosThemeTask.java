package com.veldedor.launcher.guide;

import android.app.Activity;

/** ApplyDefaultThemeTask for the ios launcher, whose theme settings QuickSettingActivity writes first. */
public final class ApplyIosThemeTask extends ApplyDefaultThemeTask {
    public ApplyIosThemeTask(Activity activity, ThemeSelectFragment$ThemeInfo info) {
        super(activity, info);
    }
}
