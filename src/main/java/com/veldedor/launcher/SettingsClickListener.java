/*
 * Passes every button press, along with its LauncherSetting and mode, to
 * LauncherSetting.onModeDialogClick, which decides what the mode means; the which argument is not
 * used.
 */
package com.veldedor.launcher;

import android.content.DialogInterface;

public final class SettingsClickListener implements DialogInterface.OnClickListener{
	public final LauncherSetting setting;
	public final int mode;
	
	public SettingsClickListener(LauncherSetting setting, int mode) {
		this.setting = setting;
		this.mode = mode;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LauncherSetting.onModeDialogClick(setting, mode, dialog);
	}	
}
