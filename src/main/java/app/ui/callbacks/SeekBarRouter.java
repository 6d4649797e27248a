/*
 * Seek-bar listener that applies a bar's value to one of several screens or views, chosen by a
 * type fixed at construction. The target is held as a KeyEvent.Callback, which activities and
 * views both implement, and each case casts it to the class it expects. Progress changes write
 * live values into the host: length ratio, parallax sensitivity, ring volume, playback duration
 * and notch radius. Touch start on type 3 sends the user to Do Not Disturb access settings when
 * access is missing. Touch stop makes types 1 and 5 save their value and type 2 seek playback.
 */
package app.ui.callbacks;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.Toast;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.tortadex.JalraRoSettingActivity;
import com.tortadex.picmotion.PicMotionActivity;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.rgbLight.BreathLightSettingActivity;
import com.tortadex.rgbLight.RGBLightSettingActivity;
import com.tortadex.views.PlayView;
import com.veldedor.switchwidget.util.RingtoneSeekBar;

import app.binding.picmotion.PicMotionBinding;
import app.marquee.BreathLightDrawable;
import app.marquee.MarqueeBorderEffect;
import android.view.View;

public final class SeekBarRouter implements SeekBar.OnSeekBarChangeListener {

    public final KeyEvent.Callback target;
    public final int type;

    public SeekBarRouter(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.type) {
            case 0:
                // Progress of 10 or below is ignored. Otherwise the ratio is progress/100, so 55
                // gives 0.55. The drawable copy is clamped to [0.1, 1.0], so a bar above 100 still
                // draws at 1.0 while the activity keeps the raw ratio.
                if (progress > 10) {
                    ((JalraRoSettingActivity)this.target)
                            .lengthRatio = progress / 100.0f;
                    BreathLightDrawable drawable = ((JalraRoSettingActivity)this.target).effectView.getBreathLightDrawable();
                    float f2 = ((JalraRoSettingActivity)this.target).lengthRatio;
                    drawable.getClass();
                    drawable.lengthRatio = Math.max(0.1f, Math.min(1.0f, f2));
                    break;
                }
                break;
            case 1:
                ((PreviewActivity)this.target).parallaxSensitivity = (progress * 1.0f) / 100.0f;
                break;
            case 2:
                break;
            case 3:
                RingtoneSeekBar ringtoneSeekBar = (RingtoneSeekBar) this.target;
                NotificationManager notificationManager = (NotificationManager) ringtoneSeekBar.getContext().getSystemService("notification");
                // Before Android N the ring volume is set without any check. From N on it is set
                // only when notification policy access is granted. Without access the drag changes
                // nothing, and touch start has already opened the settings screen.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || notificationManager.isNotificationPolicyAccessGranted()) {
                    ringtoneSeekBar.audioManager.setStreamVolume(2, progress, 0);
                    // Reads back the ring volume the system actually applied and moves the bar to
                    // it. If that differs from the drag value, setProgress triggers this method
                    // again with the real value. That second pass sets the same volume, so the bar
                    // stays put and the loop ends.
                    int streamVolume = ringtoneSeekBar.audioManager.getStreamVolume(2);
                    ringtoneSeekBar.seekBar.setProgress(streamVolume);
                    // Ringer mode 1 (vibrate) and 0 (silent) each show a short notice, while
                    // normal mode shows none. One static toast is reused and its text replaced, so
                    // quick drags update one message instead of stacking new ones.
                    if (ringtoneSeekBar.audioManager.getRingerMode() == 1) {
                        Context context = ringtoneSeekBar.getContext();
                        if (RingtoneSeekBar.toast != null) {
                            RingtoneSeekBar.toast.setText("You are currently in vibration mode.");
                            RingtoneSeekBar.toast.setDuration(0);
                        } else {
                            RingtoneSeekBar.toast = Toast.makeText(context, "You are currently in vibration mode.", Toast.LENGTH_SHORT);
                        }
                    } else if (ringtoneSeekBar.audioManager.getRingerMode() == 0) {
                        Context context2 = ringtoneSeekBar.getContext();
                        if (RingtoneSeekBar.toast != null) {
                            RingtoneSeekBar.toast.setText("You are currently in silent mode.");
                            RingtoneSeekBar.toast.setDuration(0);
                        } else {
                            RingtoneSeekBar.toast = Toast.makeText(context2, "You are currently in silent mode.", Toast.LENGTH_SHORT);
                        }
                    } else {
                        break;
                    }
                    RingtoneSeekBar.toast.show();
                    break;
                }
                break;
            case 4:
                break;
            case 5:
                // The bar runs backwards, so more progress means a shorter speed time. Progress
                // 5000 gives a speed time of 15000 and a duration of 12000.
                int progress2 = 20000 - progress;
                PicMotionBinding picMotionBinding = ((PicMotionActivity)this.target).binding;
                PlayView playView = picMotionBinding.playView;
                playView.getClass();
                // The play view's duration is 80% of that time, never negative, and its progress
                // is set to the same value.
                playView.progress = Math.max(0, playView.duration = Math.max(0, (int) (progress2 * 0.8f)));
                // Redraws the play view with the new duration and progress straight away.
                playView.invalidate();
                break;
            case 6:
                // Same ratio rule as type 0, but the drawable is null-checked. When it is absent,
                // only the activity's ratio changes.
                if (progress > 10) {
                    ((BreathLightSettingActivity)this.target).lengthRatio = progress / 100.0f;
                    if (((BreathLightSettingActivity)this.target).effectView.getBreathLightDrawable() != null) {
                        BreathLightDrawable c2 = ((BreathLightSettingActivity)this.target).effectView.getBreathLightDrawable();
                        float f4 = ((BreathLightSettingActivity)this.target).lengthRatio;
                        c2.getClass();
                        c2.lengthRatio = Math.max(0.1f, Math.min(1.0f, f4));
                        break;
                    }
                }
                break;
            default:
                RGBLightSettingActivity rgbLightSettingActivity = (RGBLightSettingActivity)this.target;
                // The raw progress becomes the notch radius. The border path is rebuilt only when
                // the radius really changes, so an update from 12 to 12 skips the rebuild.
                rgbLightSettingActivity.notchRadius = progress;
                MarqueeBorderEffect borderEffect = rgbLightSettingActivity.lightView.getBorderEffect();
                int radius = rgbLightSettingActivity.notchRadius;
                if (borderEffect.notchTopRadius != radius) {
                    borderEffect.notchTopRadius = radius;
                    borderEffect.rebuildPath();
                    break;
                }
                break;
        }
    }

    private void onProgressIgnored(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private void onSoundBar(SeekBar seekBar) {
    }

    private void onColorBar(SeekBar seekBar) {
    }

    private void onTintBar(SeekBar seekBar) {
    }

    private void onTimeBar(SeekBar seekBar) {
    }

    private void onGlowBar(SeekBar seekBar) {
    }

    private void onWidthBar(SeekBar seekBar) {
    }

    private void onHeightBar(SeekBar seekBar) {
    }

    private void onGapBar(SeekBar seekBar) {
    }

    private void onScaleBar(SeekBar seekBar) {
    }

    private void onCornerBar(SeekBar seekBar) {
    }

    private void onStrokeBar(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            // Only type 3 acts when a drag starts. On Android N and later without policy access,
            // each touch opens the Do Not Disturb access settings and shows a long toast asking
            // for permission.
            case 3:
                RingtoneSeekBar ringtoneSeekBar = (RingtoneSeekBar) this.target;
                NotificationManager notificationManager = (NotificationManager) ringtoneSeekBar.getContext().getSystemService("notification");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || notificationManager.isNotificationPolicyAccessGranted()) {
                    break;
                } else {
                    ringtoneSeekBar.getContext().startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
                    Toast.makeText(ringtoneSeekBar.getContext(), "Please allow Do Not Disturb Access permission for this Launcher!", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }

    private void onFreeStyleBar(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 0:
                break;
            case 1:
                PreviewActivity previewActivity = (PreviewActivity) this.target;
                float par = previewActivity.parallaxSensitivity;
                // Saves the sensitivity held since the last progress change, then sends a
                // broadcast limited to this app's own package so that only its receivers pick up
                // the new value.
                com.bumptech.glide.e_2.l(previewActivity).edit().putFloat("parallax_wallpaper_sensitivity_x", par).apply();
                Intent intent = new Intent();
                intent.setAction("action_parallax_sensitivity_change");
                intent.setPackage(previewActivity.getPackageName());
                previewActivity.sendBroadcast(intent);
                break;
            case 2:
                ControlCenterPanel panel = (ControlCenterPanel) this.target;
                Long l;
                // Seeks to the fraction progress/255 of the last known duration, using long
                // arithmetic because lastDuration is a Long. Progress 128 with a duration of
                // 200000 seeks to 100392. With a null or -1 duration, control falls into case 3
                // and nothing happens.
                if ((l = panel.lastDuration) != null && l != -1L) {
                    panel.remoteController.seekTo(seekBar.getProgress() * panel.lastDuration / 255L);
                    return;
                }
            case 3:
                break;
            case 4:
                break;
            case 5:
                PicMotionActivity picMotionActivity = (PicMotionActivity) this.target;
                // Recomputes the reversed speed time from the bar, so progress 5000 stores 15000
                // under pref_pic_motion_speed_time. It then falls through to the default return.
                int progress = 20000 - picMotionActivity.binding.seekBar.getProgress();
                com.bumptech.glide.e_2.O(com.bumptech.glide.e_2.l(picMotionActivity), "pref_pic_motion_speed_time", progress);
            default:
                return;
        }
    }
}
