/*
 * Preference change listener chosen by mode, for the LauncherSetting owner. Mode 0 enables or
 * disables a dependent preference based on the "clip" value. Mode 1 resets the dock width margin
 * for large values. Mode 2 maps a search style to its desktop search page. Any other mode starts
 * the default-launcher flow.
 */
package com.veldedor.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.veldedor.launcher.setting.data.SettingData;

final class LauncherSetting$42 implements Preference.OnPreferenceChangeListener {
    public final int mode;
    final LauncherSetting owner;

	public LauncherSetting$42(LauncherSetting launcherSetting, int i) {
		super();
		this.mode = i;
		this.owner = launcherSetting;
	}
	
    @Override
    public final boolean onPreferenceChange(
            Preference preference, Object newValue) {
    	switch (mode) {
		case 0:
			// Choosing "clip" disables the dependent preference; any other value enables it again;
			// both branches skip a missing preference.
			if (TextUtils.equals(String.valueOf(newValue), "clip")) {
	            if (LauncherSetting.getClipDependentPreference(this.owner) != null) {
	            	LauncherSetting.getClipDependentPreference(this.owner).setEnabled(false);
	            }
	        } else {
	            if (LauncherSetting.getClipDependentPreference(this.owner) != null) {
	            	LauncherSetting.getClipDependentPreference(this.owner).setEnabled(true);
	            }
	        }
			break;
		case 1:
			// The value must parse as an integer; e.g. "8" resets the margin to "0", while "6"
			// leaves it unchanged.
			if (Integer.parseInt((String) newValue) >= 7) {
	            SettingData.setDockWidthMargin(this.owner, "0");
	        }
			break;
		case 2:
			if (TextUtils.equals((CharSequence)newValue, "enhanced_search_style")) {
	            SettingData.setDesktopSearchPage(this.owner, "enhanced_search_page");               
	        } else if (TextUtils.equals((CharSequence)newValue, "native_search_style")) {
	            SettingData.setDesktopSearchPage(this.owner, "native_search_page");
	        } else if (TextUtils.equals((CharSequence)newValue, "google_search_style")) {
	            SettingData.setDesktopSearchPage(this.owner, "google_search_page");
	        } else {
	        	// An unrecognized style is rejected, so the preference keeps its old value and no
	        	// search page is stored.
	        	return false;
	        }
			break;
		default:
			// The pending flag is set before the flow starts, so it is already in place when
			// makeDefaultLauncherPre runs.
			LauncherSetting.setDefaultLauncherPending(owner, true);
			LauncherSetting.makeDefaultLauncherPre(owner);
			break;
		}
        return true;
    }
}
