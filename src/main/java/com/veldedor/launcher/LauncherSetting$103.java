/*
 * Dialog key listener that finishes the owning settings activity on any key event while the
 * owner's exit handler is set.
 */
package com.veldedor.launcher;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LauncherSetting$103 implements DialogInterface.OnKeyListener {
    final LauncherSetting owner;

	public LauncherSetting$103(LauncherSetting launcherSetting) {
		super();
		this.owner = launcherSetting;
	}
	
	@Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (LauncherSetting.getExitHandler() != null) {
            this.owner.finish();
        }
        // Returning false leaves the key unconsumed, so the dialog still applies its own handling,
        // such as back-key dismissal.
        return false;
    }
}
