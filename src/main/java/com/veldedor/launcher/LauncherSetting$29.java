/*
 * Preference change listener that works out by mode whether a change is accepted. Mode 0 guards
 * the floating preference behind the draw-over permission tips. Mode 1 stores whether dock app
 * labels are shown. Any other mode allows the change only when the feature is unlocked, or when no
 * prime-features prompt is shown.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.android.wallpaper.module.WallpaperUtils2;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.UIUtil;

final class LauncherSetting$29 implements Preference.OnPreferenceChangeListener {
    public final int mode;
    final Context owner;

	public LauncherSetting$29(Context context, int i) {
		super();
		this.owner = context;
		this.mode = i;
	}
	
	@Override
    public final boolean onPreferenceChange(
            Preference preference, Object newValue) {
		boolean result = true;
		switch (mode) {
		case 0:
			if ((Boolean)newValue) {
	            // A shown tips dialog means the change is rejected; the floating preference is
	            // unchecked and kept in tempPreference.
	            if (LauncherSetting.showDrawOverPermissionDialogTips(((LauncherSetting)owner))) {
	                LauncherSetting.getFloatingPreference(((LauncherSetting)owner)).setChecked(false);
	                ((LauncherSetting)owner).tempPreference = LauncherSetting.getFloatingPreference(((LauncherSetting)owner));
	                result = false;
	            }
	        }
			break;
		case 1:
			boolean b = Boolean.valueOf((Boolean)newValue);
			SettingData.setShowDockAppLabel(((LauncherSetting)owner), b);
			break;
		default:
			if (!UIUtil.isFeatureUnlock(owner)) {
				// When locked, the change is refused exactly when showPrimeFeaturesIfNeeded
				// returns true, that is, when it shows its prompt.
				if (!WallpaperUtils2.showPrimeFeaturesIfNeeded(((Activity)owner))) {
					result = true;
				} else {
					result = false;
				}
			}
			break;
		}
		return result;
	}
}
