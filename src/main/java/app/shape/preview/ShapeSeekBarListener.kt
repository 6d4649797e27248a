/*
 * One SeekBar listener serves three screens, and mode selects which one. Mode 0 scales the shape
 * content of a ShapeSelectFragment, only when the drag ends. Mode 1 tracks parallax sensitivity on
 * a PreviewActivity live in x, then saves and broadcasts it on release. Any other mode drives
 * media volume on a ControlCenterPanel, updating the UI live and setting the volume through
 * ThemeNavigator on release. The target must match the type its mode casts to.
 */
package app.shape.preview

import android.content.Intent
import android.widget.SeekBar
import device.ThemeNavigator
import com.bumptech.glide.e_2
import com.welrovan.controlcenter.ControlCenterPanel
import com.tortadex.preview.PreviewActivity
import kotlin.math.max
import kotlin.math.min

class ShapeSeekBarListener(private val target: Any, private val mode: Int) : SeekBar.OnSeekBarChangeListener {
    private fun resetBarEnd(seekBar: SeekBar) {}

    override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
        when (mode) {
            0 -> {
                return
            }
            1 -> {
                val activity1 = target as PreviewActivity
                // Progress over 100, so 50 becomes 0.5.
                activity1.x = i * 1.0f / 100
            }
            else -> {
                // Maps 0–255 to 0–100 with integer division, so 128 becomes 50.
                val volume = 100 * i / 255
                val activity = target as ControlCenterPanel
                activity.mediaVolume.setVolume(volume)
                activity.volumeControl.setVolume(volume)
                activity.updateVolumeIcon(activity.mediaIcon, volume)
            }
        }
    }

    private fun resetBarStart(seekBar: SeekBar) {}
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (mode) {
            0 -> {
                val skbLargeScale = seekBar.progress
                val shapeSelectFragment = target as ShapeSelectFragment
                // Progress 20 maps to 1.0, 0 to 0.8 and 40 to 1.2. Progress 50 gives a scale of
                // 1.3, which the next lines clamp to 1.2 in config only.
                shapeSelectFragment.scale = 1 + (skbLargeScale - 20) / 100f
                shapeSelectFragment.config!!.contentSizeScale = shapeSelectFragment.scale
                shapeSelectFragment.config!!.contentSizeScale = max(0.8f, min(1.2f, shapeSelectFragment.config!!.contentSizeScale))
                // Reloads the shapes so they are redrawn at the new content scale.
                shapeSelectFragment.loadShapes()
            }
            1 -> {
                val activity2 = target as PreviewActivity
                val p = activity2.x
                val sharedPreferences = e_2.l(activity2)
                // Saves the value that onProgressChanged left in x during the drag.
                sharedPreferences.edit().putFloat("parallax_wallpaper_sensitivity_y", p).apply()
                val sensitivityChangeIntent = Intent()
                sensitivityChangeIntent.action = "action_parallax_sensitivity_change"
                // Limits the broadcast to this app's own package.
                sensitivityChangeIntent.setPackage(activity2.packageName)
                activity2.sendBroadcast(sensitivityChangeIntent)
            }
            else -> {
                val activity1 = target as ControlCenterPanel
                // Uses the same 0–255 to 0–100 conversion on the final progress.
                ThemeNavigator.setMusicVolume(activity1.context, seekBar.progress * 100 / 255)
            }
        }
    }

}
