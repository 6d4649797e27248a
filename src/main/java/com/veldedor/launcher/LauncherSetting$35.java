/*
 * Preference click listener that always returns false, leaving the click unconsumed and doing
 * nothing itself.
 */
package com.veldedor.launcher;

import android.preference.Preference;

final class LauncherSetting$35 implements Preference.OnPreferenceClickListener {

	public LauncherSetting$35() {
		super();
	}
	
	@Override
    public final boolean onPreferenceClick(Preference preference) {
		return false;
	}
}
