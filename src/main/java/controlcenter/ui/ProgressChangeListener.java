/*
 * Reacts to seek bar changes for several screens, picked by kind. Kind 0 stores the button length
 * and resizes and moves the live trigger window, kind 1 does nothing, kind 2 turns the bar into a
 * shadow value for a zoom panel, and any other kind sets the RGB light's speed. The target is cast
 * to the type its kind expects, so the two must be paired when constructed. All work happens on
 * each progress change; the start and stop tracking callbacks do nothing.
 */
package controlcenter.ui;

import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.SeekBar;

import app.system.SystemUiUtils;

import com.tortadex.rgbLight.RGBLightSettingActivity;
import app.marquee.MarqueeBorderEffect;

import app.customization.settings.ZoomController;
import app.customization.settings.ZoomPanel;

import services.ControlCenterService;

import settings.ControlCenterButtonSetting;
import android.content.Context;

public final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object target;

    public ProgressChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void startTrackingButtonLength(SeekBar seekBar) {
    }

    private void stopTrackingButtonLength(SeekBar seekBar) {
    }

    private void startTrackingVolume(SeekBar seekBar) {
    }

    private void stopTrackingVolume(SeekBar seekBar) {
    }

    private void startTrackingZoom(SeekBar seekBar) {
    }

    private void stopTrackingZoom(SeekBar seekBar) {
    }

    private void startTrackingRgbLight(SeekBar seekBar) {
    }

    private void stopTrackingRgbLight(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ControlCenterButtonSetting setting = (ControlCenterButtonSetting) obj;
                // The length is saved on every change, including changes not made by the user,
                // since fromUser is not checked.
                setting.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).edit().putInt("pref_control_center_button_length_progress", progress).commit();
                ControlCenterService service = setting.controlCenterService;
                // Without a bound service and view, only the stored value changes.
                if (service != null && service.controlCenterView != null) {
                    WindowManager wm = (WindowManager) setting.getApplicationContext().getSystemService("window");
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) setting.controlCenterService.controlCenterView.getLayoutParams();
                    int i = ControlCenterButtonSetting.selectedPage;
                    // The height is 100dp scaled by 1 + progress/100: progress 0 gives 100dp, 50
                    // gives 150dp and 100 gives 200dp.
                    layoutParams.height = (int) ((progress / 100.0f + 1.0f) * SystemUiUtils.dpToPx(100, setting.getResources().getDisplayMetrics()));
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(displayMetrics);
                    // The free vertical room: screen height minus the window's new height and the
                    // status bar.
                    int height = (displayMetrics.heightPixels - layoutParams.height) - SystemUiUtils.getStatusBarHeight(setting);
                    // The stored y progress (default 50) is a percentage of that room, so the
                    // window keeps its relative place as it grows. Multiplying before dividing
                    // avoids losing precision in integer math; for example, room 1000px at 50
                    // gives y 500.
                    layoutParams.y = (setting.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).getInt("pref_control_center_button_y_progress", 50) * height) / 100;
                    // the trigger's hiding in full screen (ControlCenterView.onLayout) measures from its new place
                    service.controlCenterView.baseY = layoutParams.y;
                    // If the window update throws, the error is only printed; the stored length
                    // and baseY have already changed.
                    try {
                        wm.updateViewLayout(setting.controlCenterService.controlCenterView, layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 1:
                return;
            case 2:
                // maps the progress to the range -1..1 around the middle of the bar
                float argValue = (progress - (seekBar.getMax() / 2.0f)) / (seekBar.getMax() / 2);
                ZoomPanel zoomPanel = (ZoomPanel) obj;
                ZoomController controller = zoomPanel.listener;
                // Without a controller nothing happens, not even the label update.
                if (controller != null) {
                    controller.onShadowChanged(argValue);
                    // The label shows the value times 20, truncated toward zero: -0.5 shows -10
                    // and 0.33 shows 6.
                    zoomPanel.binding.valueLabel.setText("" + ((int) (argValue * 20.0f)));
                    return;
                }
                return;
            default:
                // Progress of 5 or less is ignored, so this bar never sets a speed under 6, and
                // the last value above 5 stays in place.
                if (progress > 5) {
                    RGBLightSettingActivity rgbActivity = (RGBLightSettingActivity) obj;
                    rgbActivity.speed = progress;
                    MarqueeBorderEffect effect = rgbActivity.lightView.getBorderEffect();
                    // The light's speed is the effect's cycle time and the width its border
                    // stroke, which draw() applies.
                    effect.setCycleTime(rgbActivity.speed);
                    effect.borderWidth = rgbActivity.width;
                    return;
                }
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int i = this.kind;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int i = this.kind;
    }
}
