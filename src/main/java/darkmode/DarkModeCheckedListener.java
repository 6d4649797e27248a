package darkmode;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.android.customization.picker.mode.DarkModeSectionView;

/**
 * Keeps the dark mode switch showing the section's mode: the switch is turned by a click on the
 * section (ClickRouter 1), which tells the section's listener, and the screen then follows the new
 * night mode.
 */
public final class DarkModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DarkModeSectionView sectionView;
    public final Switch darkModeSwitch;

    public DarkModeCheckedListener(DarkModeSectionView sectionView, Switch darkModeSwitch) {
        this.sectionView = sectionView;
        this.darkModeSwitch = darkModeSwitch;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked != sectionView.darkMode) {
            darkModeSwitch.setChecked(sectionView.darkMode);
        }
    }
}
