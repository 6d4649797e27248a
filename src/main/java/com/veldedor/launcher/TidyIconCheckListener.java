/*
 * Checkbox listener that saves the new tidy-icon-with-rarely value and mirrors it onto the held
 * checkbox, which need not be the button that changed.
 */
package com.veldedor.launcher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.veldedor.launcher.setting.data.SettingData;

final class TidyIconCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Launcher launcher;
    final CheckBox checkBox;

    public TidyIconCheckListener(Launcher launcher, CheckBox checkBox) {
        this.launcher = launcher;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {

        SettingData.setTidyIconWithRarely(launcher, z);
        checkBox.setChecked(z);
    }
}
