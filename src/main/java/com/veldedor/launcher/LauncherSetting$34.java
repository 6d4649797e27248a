/*
 * Preference click listener that takes no action in either mode and always returns false, so the
 * click is left unconsumed.
 */
package com.veldedor.launcher;

import android.preference.Preference;

final class LauncherSetting$34 implements Preference.OnPreferenceClickListener {
    public final int mode;

	public LauncherSetting$34(int i) {
		super();
		this.mode = i;
	}
	
	@Override
    public final boolean onPreferenceClick(Preference preference) {
		switch (mode) {
		case 0:
			break;
		default:
			break;
		}
        return false;
    }
}
