/*
 * Handles a tap on a list or grid cell by choosing a branch from clickLbsType and casting
 * clickData to what that branch needs. The cast happens before any error handling, so if clickData
 * has the wrong runtime type, onClick throws ClassCastException. Type 0 opens the app entry found
 * at position in an AppListAdapter, trying several ways in a fixed order until one starts an
 * activity. Any other type resets the frame slot at position and, when the host is a
 * FrameEditActivity, opens the system image picker.
 */
package app.dispatch

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import frame.FrameHolder
import com.gallery.imageselector.ImageSelectorActivity
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.dalnorio.lib.framewidget.FrameEditActivity
import com.veldedor.launcher.LauncherSetting
import java.util.Objects

/**
 * position is used in two ways: for type 0 it is an index into the adapter's items, and otherwise
 * it is the key of the frame's crop map.
 */
class PositionClickListener(
    val position: Int,
    val clickLbsType: Int,
    val clickData: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickLbsType) {
            // Opens the tapped app entry
            0 -> {
                val mCtx = clickData as AppListAdapter
                // This catches Throwable, so an out-of-range position or an item that is not an
                // IconItem is printed and ignored, and the tap does nothing.
                try {
                    val componentName =
                        (mCtx.items[position] as IconItem).shortcutInfo.intent
                    val icon = (mCtx.items[position] as IconItem).packageName
                    SidebarRecentAppsWidget.INITIAL_STATE
                    Objects.toString(componentName)
                    // Entries in the launcher's own package are routed by a substring of the
                    // intent's string form. "launcher_setting" is checked first, so an intent
                    // containing both substrings opens the settings screen.
                    if (TextUtils.equals(
                            icon,
                            "com.veldedor.launcher"
                        ) && null != componentName && componentName.toString()
                            .contains("launcher_setting")
                    ) {
                        LauncherSetting.startLauncherSetting(mCtx.context)
                        return
                    }
                    // A launcher-package intent whose text contains "theme" opens the store tab
                    // host instead of being started directly.
                    if (TextUtils.equals(
                            icon,
                            "com.veldedor.launcher"
                        ) && null != componentName && componentName.toString().contains("theme")
                    ) {
                        KKStoreTabHostActivity.launch(null, mCtx.context, false, 0)
                        return
                    }
                    // Next the shortcut intent is started as it is. If startActivity throws, the
                    // error is dropped and the code falls through to the packageName fallback
                    // instead of stopping.
                    try {
                        if ((mCtx.items[position] as IconItem).shortcutInfo.intent != null) {
                            val intent = (mCtx.items[position] as
                                    IconItem).shortcutInfo.intent
                            mCtx.context.startActivity(intent)
                            return
                        }
                    } catch (_: Exception) {
                    }

                    // The fallback reads packageName as a flattened component string such as
                    // "pkg/.Cls". If it does not parse, the tap ends quietly.
                    var paramComponentName = ComponentName.unflattenFromString(icon) ?: return
                    // makeRestartActivityTask builds a launcher-style main intent for the
                    // component with the new-task and clear-task flags set.
                    val localIntent = Intent.makeRestartActivityTask(paramComponentName)
                        ?: return
                    try {
                        // Pins the intent to the component's package. Failures here are ignored as
                        // well.
                        localIntent.setPackage(localIntent.component!!.packageName)
                        mCtx.context.startActivity(localIntent)
                    } catch (_: Exception) {

                    }
                } catch (ignore: Throwable) {
                    ignore.printStackTrace()
                }
            }

            // Picks a photo for the frame
            else -> {
                val dataHolder = clickData as FrameHolder
                val intent = Intent(dataHolder.context, ImageSelectorActivity::class.java)
                intent.putExtra("type_frame", "Frame14")
                intent.putExtra("theme_frame", dataHolder.themeFrame)
                intent.putExtra("which_photo", dataHolder.whichPhoto)
                // The crop entry for this slot becomes Uri.EMPTY before the picker opens, so it is
                // reset even if no image is picked later.
                dataHolder.frameBean.frame_item_crop.put(position, Uri.EMPTY)
                // Only a FrameEditActivity context launches the picker. Any other context only
                // resets the slot. pickImageLauncher must already be set, or the !! throws.
                when (val activity = dataHolder.context) {
                    is FrameEditActivity -> {
                        activity.pickImageLauncher!!.launch(
                            PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                                .build()
                        )
                    }
                }
            }
        }
    }
}
