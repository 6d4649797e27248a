/*
 * Routes a compound button's checked-state change to one of several owners, chosen by the kind
 * integer given at construction. Kind 0 ignores the change. Kind 1 treats target as a
 * control-center panel and stores the automatic or manual brightness mode. Every other kind treats
 * target as an RGB light settings activity, updating its enabled flag, its border effect's notch
 * setting and its preview visibility.
 */
package app.launcher2;

import android.provider.Settings;
import android.widget.CompoundButton;

import app.marquee.MarqueeBorderEffect;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.tortadex.rgbLight.RGBLightSettingActivity;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    /**
     * Cast according to kind inside onCheckedChanged, so a target whose type does not match its
     * kind fails there with a ClassCastException.
     */
    public final Object target;

    public CheckedChangeHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (kind) {
            case 0:
                return;
            case 1:
                ControlCenterPanel controlCenterPanel =
                        (ControlCenterPanel) target;
                // 1 is SCREEN_BRIGHTNESS_MODE_AUTOMATIC and 0 is manual. Writing system settings
                // needs the WRITE_SETTINGS permission; without it the panel asks for it (and
                // closes), as its brightness bar does.
                if (ControlCenterPanel.requestWriteSettings(controlCenterPanel)) {
                    return;
                }
                if (z) {
                    Settings.System.putInt(
                            controlCenterPanel.getContext().getContentResolver(),
                            "screen_brightness_mode",
                            1);
                    return;
                } else {
                    Settings.System.putInt(
                            controlCenterPanel.getContext().getContentResolver(),
                            "screen_brightness_mode",
                            0);
                    return;
                }
            default:
                RGBLightSettingActivity rGBLightSettingActivity =
                        (RGBLightSettingActivity) target;
                rGBLightSettingActivity.enabled = z;
                MarqueeBorderEffect effect = rGBLightSettingActivity.lightView.getBorderEffect();
                // Rebuilding the path only on a real change skips redundant work when the switch
                // reports the value already in effect.
                if (effect.notchEnabled != z) {
                    effect.notchEnabled = z;
                    effect.rebuildPath();
                }
                // 0 and 8 are View.VISIBLE and View.GONE, so the preview leaves the layout
                // entirely while lighting is off.
                rGBLightSettingActivity.previewView.setVisibility(
                        rGBLightSettingActivity.enabled ? 0 : 8);
        }
    }
}
