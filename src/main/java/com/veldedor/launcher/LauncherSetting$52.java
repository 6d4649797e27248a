/*
 * Keeps the desktop horizontal margin preference's summary in step with the chosen value by using
 * the new value as an index into desktop_margin_entries.
 */
package com.veldedor.launcher;

import android.preference.Preference;

import com.veldedor.launcher.setting.sub.IconListPreference;

final class LauncherSetting$52 implements Preference.OnPreferenceChangeListener {
   final LauncherSetting launcherSetting;
   final IconListPreference prefDesktopHorizontalMargin;

   public LauncherSetting$52(LauncherSetting setting, IconListPreference preference) {
      this.launcherSetting = setting;
      this.prefDesktopHorizontalMargin = preference;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      // The value must be a decimal string within the array; "1" shows the second entry, while a
      // non-number or out-of-range index throws.
      String summary = this.launcherSetting.getResources().getStringArray(R.array.desktop_margin_entries)[Integer.parseInt((String)newValue)];
      this.prefDesktopHorizontalMargin.setSummary(summary);
      // Returning true lets the preference keep the new value.
      return true;
   }
}
