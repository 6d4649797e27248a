/*
 * Preference change listener for several settings, chosen by the mode. The owner is cast to
 * LauncherSetting or AppsCustomizeTabHost as that mode needs. Its return value tells the
 * preference framework whether to keep the new value. Only mode 0 can reject a change.
 */
package com.veldedor.launcher;

import android.content.Intent;
import android.preference.Preference;
import android.view.KeyEvent;

import com.veldedor.launcher.setting.data.SettingData;

final class LauncherSetting$28 implements Preference.OnPreferenceChangeListener {
    public final int mode;
    final KeyEvent.Callback owner;

	public LauncherSetting$28(KeyEvent.Callback launcherSetting, int i) {
		super();
		this.owner = launcherSetting;
		this.mode = i;
	}
	
	@Override
    public final boolean onPreferenceChange(
            Preference preference, Object newValue) {
		boolean result = true;
		switch (mode) {
		case 0:
			if ((Boolean)newValue) {
	            // When the permission tips dialog is shown, the change is rejected: the overlay
	            // preference is unchecked and stored in tempPreference, so the owner can find it
	            // later.
	            if (LauncherSetting.showDrawOverPermissionDialogTips(((LauncherSetting)owner))) {
	                LauncherSetting.getOverlayPreference(((LauncherSetting)owner)).setChecked(false);
	                ((LauncherSetting)owner).tempPreference = LauncherSetting.getOverlayPreference(((LauncherSetting)owner));
	                result = false;
	            }
	        }
			break;
		case 1:
	        // The value must be a numeric string; otherwise Integer.valueOf throws
	        // NumberFormatException.
	        int i = Integer.valueOf((String)newValue);
	        LauncherSetting.onWallpaperModeChange(((LauncherSetting)owner));
	        if (i == 6) {
	        	try{
	        		Intent intent = new Intent().setType("image/*");
	        		intent.setAction(Intent.ACTION_PICK);
	        		((LauncherSetting)owner).startActivityForResult(Intent.createChooser(intent,((LauncherSetting)owner).getString(2131952269)), 1);
	        	}catch(Exception e){}
	        	break;
	        }
			break;
		default:
	        int mode = Integer.valueOf((String)newValue);
	        AppsCustomizeTabHost host = (AppsCustomizeTabHost)owner;
	        // Choosing sort 3 again while it is already stored flips the sort-changed flag, e.g.
	        // flag false becomes true, so a repeat selection is still recorded.
	        if (mode == 3 
	        		&& SettingData.getAppsSort(host.getContext()) == 3) {
	            SettingData.setAppsSortChanged(host.getContext(), !SettingData.getAppsSortChanged(host.getContext()));
	        }

	        SettingData.setAppsSort(host.getContext(), mode);
	        // Group mode is turned on only for sort 5, a launcher model other than the two named
	        // plugins, and the "N Style" drawer orientation; every other combination turns it off.
	        if (mode == 5 && !SettingData.getLauncherModel(host.getContext()).equals("com.veldedor.launcher.s10.plugin")
	        		&& !SettingData.getLauncherModel(host.getContext()).equals("com.veldedor.launcher.os.plugin")
	        		&& "N Style".equals(SettingData.getDrawerOrientation(AppsCustomizeTabHost.getLauncherContext(host)))) {
	        	AppsCustomizeTabHost.setGroupMode(host, true);
	        } else {
	            AppsCustomizeTabHost.setGroupMode(host, false);
	        }
			break;
		}
		return result;
	}
}
