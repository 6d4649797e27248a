/*
 * Single SeekBar listener in which kind selects the target. Kind 0 moves the control center's
 * floating button vertically, kind 1 sends a level from -1 to 1 to a ZoomPanel's controller, and
 * any other kind sets a VideoClipActivity's playback speed. The target is cast to the type that
 * matches kind, so a mismatched pair throws ClassCastException. The tracking callbacks do nothing
 * for any kind.
 */
package controlcenter.ui

import android.media.MediaPlayer
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.SeekBar
import app.customization.settings.ZoomController
import app.customization.settings.ZoomPanel
import app.system.SystemUiUtils
import com.videoclip.VideoClipActivity
import services.ControlCenterService
import settings.ControlCenterButtonSetting
import android.content.Context

class ControlSeekBarListener(val target: Any, val kind: Int) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (kind) {
            0 -> {
                val setting = target as ControlCenterButtonSetting
                // Progress is written synchronously with commit before the window moves, and it is
                // saved even when no service is running.
                setting.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).edit()
                    .putInt("pref_control_center_button_y_progress", progress).commit()
                val service: ControlCenterService? = setting.controlCenterService
                if (service != null && service.controlCenterView != null) {
                    val windowManager = setting.applicationContext.getSystemService("window") as WindowManager
                    val metrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(metrics)
                    // With 2000 px height, a 100 px button, an 80 px status bar and progress 50, y is
                    // 910.
                    val layoutParams = setting.controlCenterService.controlCenterView.layoutParams as WindowManager.LayoutParams
                    // Place the button at the given percentage of the free screen height
                    layoutParams.y = (metrics.heightPixels - layoutParams.height - SystemUiUtils.getSystemBarHeight(setting)) * progress / 100
                    // baseY is kept equal to the window's new y.
                    service.controlCenterView.baseY = layoutParams.y
                    // updateViewLayout throws if the view is not attached to the window manager;
                    // the error is only printed.
                    try {
                        windowManager.updateViewLayout(setting.controlCenterService.controlCenterView, layoutParams)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            1 -> {
                // Maps the progress to -1..1 around the middle of the bar
                val level = (progress - seekBar.max / 2.0f) / (seekBar.max / 2)
                val panel = target as ZoomPanel
                val controller: ZoomController? = panel.listener
                if (controller != null) {
                    controller.onStrokeWidthChanged(level)
                    // The label shows level times 20, truncated toward zero: level 0.5 gives 10.
                    // It changes only when a controller is set.
                    panel.binding.valueLabel.setText("" + (level * 20.0f).toInt())
                }
            }
            else -> {
                // Progress 50 gives speed 1.0 and progress 100 gives 2.0.
                val speed = progress / 100.0f * 2.0f + 0.0f
                val activity = target as VideoClipActivity
                // Stored before the player check, so the speed is kept even when no prepared
                // player is there to take it.
                activity.videoSpeed = speed
                // playerHolder must be non-null here, or !! throws.
                val holder = activity.playerHolder!!
                val mediaPlayer = holder.mediaPlayer as MediaPlayer?
                if (mediaPlayer != null && holder.isPrepared) {
                    try {
                        // setPlaybackParams can throw on a bad player state or an unsupported
                        // speed; such failures are only printed.
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (kind) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (kind) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }

    private fun onPositionTrackingStarted(seekBar: SeekBar) {}
    private fun onPositionTrackingStopped(seekBar: SeekBar) {}
    private fun onLevelTrackingStarted(seekBar: SeekBar) {}
    private fun onLevelTrackingStopped(seekBar: SeekBar) {}
    private fun onSpeedTrackingStarted(seekBar: SeekBar) {}
    private fun onSpeedTrackingStopped(seekBar: SeekBar) {}
}
