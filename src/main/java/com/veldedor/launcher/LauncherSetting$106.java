/*
 * Click listener shared by several screens: the mode picks how the untyped owner is cast and what
 * the click does. Mode 0 finishes a LauncherSetting. Mode 1 forwards the click to the Launcher as
 * a click on the folder view of a FolderExpandLayout. Mode 2 cancels an IOSSelectUsedAppsActivity.
 * Any other mode acts on a SetDefaultLauncherDialog.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.view.View;

final class LauncherSetting$106 implements View.OnClickListener {
    public final int mode;
    /**
     * Its runtime type must match the mode, or the cast in onClick throws ClassCastException.
     */
    final Object owner;

	public LauncherSetting$106(Object launcherSetting, int i) {
		super();
		this.owner = launcherSetting;
		this.mode = i;
	}
	
	@Override
	public final void onClick(View v) {
		switch (mode) {
		case 0:
			((LauncherSetting)owner).finish();
			break;
		case 1:
			Launcher launcher = (Launcher)FolderExpandLayout.getLauncherContext(((FolderExpandLayout$Adapter)owner).this$0);
			launcher.onClick(FolderExpandLayout.getFolderView(((FolderExpandLayout$Adapter)owner).this$0));
			break;
		case 2:
			((IOSSelectUsedAppsActivity)owner).setResult(Activity.RESULT_CANCELED);
			((IOSSelectUsedAppsActivity)owner).finish();
			break;
		default:
			// Nothing happens when the dialog has no Stats; otherwise the dialog held there is
			// dismissed before the default-launcher flow starts with the Launcher held there.
			if (SetDefaultLauncherDialog.getStats((SetDefaultLauncherDialog)owner) != null) {
				Stats s = SetDefaultLauncherDialog.getStats(((SetDefaultLauncherDialog)owner));
				((SetDefaultLauncherDialog)s.mIntents).dismiss();
				LauncherSetting.makeDefaultLauncherPre((Launcher)s.mHistogram);
			}
			break;
		}
	}
}
