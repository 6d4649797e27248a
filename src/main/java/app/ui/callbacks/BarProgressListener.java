/*
 * Routes seek-bar progress changes to one of several hosts, chosen by a type code fixed at
 * construction, and casts the stored target to that host's class. Some types write the progress
 * straight into the host's fields and its breath-light drawable. Type 1 saves the value and
 * resizes a floating overlay window. Type 4 changes the music stream volume. The tracking-touch
 * callbacks read the type but change nothing.
 */
package app.ui.callbacks;

import android.media.AudioManager;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.tortadex.JalraRoSettingActivity;
import com.tortadex.rgbLight.BreathLightSettingActivity;
import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService;

import app.customization.settings.ZoomController;
import app.customization.settings.ZoomPanel;
import app.notifications.ui.NotificationBadgeHolder;
import app.system.SystemUiUtils;

import services.ControlCenterService;

import settings.ControlCenterButtonSetting;
import android.content.Context;

/**
 * `type` picks the host. Type 0 sets the JalraRoSettingActivity strip width, 1 the
 * control-center button width, 2 the alarm volume, 3 the zoom panel, 4 the media volume, and any
 * other type the BreathLightSettingActivity strip width.
 */
public final class BarProgressListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Must be an instance of the class that the type expects, because each case casts it without
     * checking, and a mismatch throws ClassCastException on the first progress change.
     */
    public final Object target;
    public final int type;

    public BarProgressListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.type) {
            case 0:
                // Progress of 10 or below is ignored, so the strip width never goes under 11. The
                // activity field is set first and then copied into the drawable, which this case
                // uses without a null check.
                if (progress > 10) {
                    ((JalraRoSettingActivity)this.target)
                            .stripWidth = progress;
                    ((JalraRoSettingActivity)this.target).effectView.getBreathLightDrawable().stripWidth = ((JalraRoSettingActivity)this.target).stripWidth;
                    break;
                }
                break;
            case 1:
                ControlCenterButtonSetting ccbs = (ControlCenterButtonSetting) this.target;
                // commit() writes synchronously, so the new progress is stored before any
                // resizing. The value is saved even when no control-center view exists to resize.
                ccbs.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).edit().putInt("pref_control_center_button_width_progress", progress).commit();
                ControlCenterService controlCenterService = ccbs.controlCenterService;
                // The overlay is resized only while the service and its view both exist. Otherwise
                // only the saved preference changes.
                if (controlCenterService != null && controlCenterService.controlCenterView != null) {
                    WindowManager windowManager = (WindowManager) ccbs.getApplicationContext().getSystemService("window");
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) ccbs.controlCenterService.controlCenterView.getLayoutParams();
                    int overlayType = ControlCenterButtonSetting.sOverlayType;
                    float f = progress;
                    // The width is 25dp scaled by 1 + progress/300. Progress 0 gives 25dp, and
                    // progress 100 gives about 33.3dp, which is 66px at density 2 after the int
                    // cast truncates 66.67.
                    layoutParams.width = (int) (SystemUiUtils.dpToPx(25, ccbs.getResources().getDisplayMetrics()) * (1 + ((f / 100.0f) / 3)));
                    // updateViewLayout throws if the view is not attached to the window manager.
                    // The exception is printed and the drag goes on.
                    try {
                        windowManager.updateViewLayout(ccbs.controlCenterService.controlCenterView, layoutParams);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                break;
            case 2:
                break;
            case 3:
                // Maps progress onto a scale factor that starts at 0.8. Progress 0 gives 0.8,
                // shown as "80%", and progress 20 gives 1.0, shown as "100%".
                float f3 = (progress + 80) / 100.0f;
                ZoomPanel zoomPanel = (ZoomPanel) this.target;
                ZoomController zoomController = zoomPanel.listener;
                // Without a listener, neither the factor nor the label is updated.
                if (zoomController != null) {
                    zoomController.onCornerRadiusChanged(f3);
                    zoomPanel.binding.valueLabel.setText(Math.round(f3 * 100.0f) + "%");
                }
                break;
            case 4:
                // Only user drags change the volume, so code that calls setProgress on the bar
                // does not feed back into the audio stream.
                if (fromUser) {
                    NotificationBadgeHolder holder = (NotificationBadgeHolder) this.target;
                    try {
                        // With no media controller, stream 3 (AudioManager.STREAM_MUSIC) is set
                        // directly to the holder's bar progress, and flags 0 show no system volume
                        // UI.
                        if (ShowBadgeListenerService.getMediaController() == null) {
                            AudioManager audioManager = (AudioManager) holder.adapter.context.getSystemService("audio");
                            if (audioManager != null) {
                                audioManager.setStreamVolume(3, holder.progressBar.getProgress(), 0);
                            }
                        } else {
                            AudioManager audioManager = (AudioManager) holder.adapter.context.getSystemService("audio");
                            // With a controller, the bar is compared with the current music
                            // volume, and one volume-up (24) or volume-down (25) key event is sent
                            // per callback, whatever the gap. For example, progress 7 against
                            // volume 5 sends a single up key. If the AudioManager is null, current
                            // equals progress, so nothing is sent.
                            int current = audioManager != null ? audioManager.getStreamVolume(3) : progress;
                            if (progress != current) {
                                ShowBadgeListenerService.myService.sendMusicKeyEvent(progress > current ? 24 : 25);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in either path, such as a null service or holder field, is
                        // printed and swallowed.
                        e.printStackTrace();
                    }
                }
                break;
            default:
                // Same width rule as type 0, but here the drawable is null-checked. When it is
                // absent, only the activity field changes.
                if (progress > 10) {
                    ((BreathLightSettingActivity)this.target)
                            .stripWidth = progress;
                    if (((BreathLightSettingActivity)this.target).effectView.getBreathLightDrawable() != null) {
                        (((BreathLightSettingActivity)this.target)).effectView.getBreathLightDrawable().stripWidth = ((BreathLightSettingActivity)this.target).stripWidth;
                    }
                    break;
                }
                break;
        }
    }

    private void onVolumeBarA(SeekBar seekBar) {
    }

    private void onVolumeBarB(SeekBar seekBar) {
    }

    private void onBrightnessBar(SeekBar seekBar) {
    }

    private void onSpeedBar(SeekBar seekBar) {
    }

    private void onOpacityBar(SeekBar seekBar) {
    }

    private void onBlurBar(SeekBar seekBar) {
    }

    private void onSizeBar(SeekBar seekBar) {
    }

    private void onRadiusBar(SeekBar seekBar) {
    }

    private void onSpacingBar(SeekBar seekBar) {
    }

    private void onDelayBar(SeekBar seekBar) {
    }

    private void onAlphaBar(SeekBar seekBar) {
    }

    private void onRangeBar(SeekBar seekBar) {
    }

    @Override
    // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int i = this.type;
    }

    @Override
    // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int i = this.type;
    }
}
