package com.veldedor.launcher;

import android.preference.Preference;

import com.veldedor.launcher.setting.data.SettingData;

/**
 * Mode 0 stores the drawer animation. Any other mode expects this$0 to be a Folder$3$1 whose
 * target is the drawer screen. Always returns true, so the new value is kept.
 */
final class ABCDrawerPrefActivity$7 implements Preference.OnPreferenceChangeListener {
    public final int mode;
    final Object this$0;

    public ABCDrawerPrefActivity$7(Object object, int mode) {
        super();
        this.this$0 = object;
        this.mode = mode;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        switch(this.mode) {
            case 0: {
                SettingData.setDrawerTransitionAnimation(((ABCDrawerPrefActivity)this.this$0), ((String)obj));
                break;
            }
            default: {
                Folder$3$1 folder = (Folder$3$1)this.this$0;
                SettingData.setDrawerIconBgColor(((ABCDrawerPrefActivity)folder.target), ((Integer)obj));
                // The preview is refreshed only when the preference exists on the current layout.
                // The colour is saved either way.
                if(ABCDrawerPrefActivity.getBgColorStylePref(((ABCDrawerPrefActivity)folder.target)) != null) {
                    ABCDrawerPrefActivity.getBgColorStylePref(((ABCDrawerPrefActivity)folder.target)).setmPreviewColor(((Integer)obj));
                    ABCDrawerPrefActivity.getBgColorStylePref(((ABCDrawerPrefActivity)folder.target)).refreshPreviewColor();
                }
                break;
            }
        }
        return true;
    }
}
