/*
 * Saves the new value of a drawer preference, chosen by mode. Mode 0 turns the swipe toggle into a
 * swipe-up gesture code. Any other mode enables the transition effect preference only for the
 * horizontal layout. It always returns true, so the preference keeps the new value.
 */
package com.veldedor.launcher;

import android.preference.Preference;

import com.veldedor.launcher.setting.data.SettingData;

final class ABCDrawerPrefActivity$1 implements Preference.OnPreferenceChangeListener {
    public final int mode;
    final ABCDrawerPrefActivity this$0;

    public ABCDrawerPrefActivity$1(ABCDrawerPrefActivity drawer, int mode) {
        super();
        this.this$0 = drawer;
        this.mode = mode;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        Object object;
        switch(this.mode) {
            case 0: {
                // The Boolean maps to a gesture code string: "4" when checked and "11" when
                // unchecked. It is saved under the swipe-up gesture key.
                if(((Boolean)obj).booleanValue()) {
                    object = "4";
                }
                else {
                    object = "11";
                }
                SettingData.setGuestureAction(this.this$0, "pref_guesture_swipe_up", ((String)object));
                break;
            }
            default: {
                // The match is exact and case-sensitive, so only "Horizontal" enables the
                // transition effect. This is the same rule onCreate applies when the screen opens.
                ABCDrawerPrefActivity.getTransitionEffectPref(this.this$0).setEnabled(obj.toString().equals("Horizontal"));
                break;
            }
        }
        return true;
    }
}
