/*
 * Handles taps on a wallpaper page according to layoutId. A value of 1 opens an image picker, 2
 * opens a chooser over apps that set wallpapers, and any other value opens WallpaperSetActivity
 * for a local "normal" item. The host's mineView supplies the context, the activity and the item
 * list.
 */
package app.store.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.welrovan.theme.R
import com.welrovan.theme.store.SimpleStoreActivity
import com.welrovan.theme.store.WallpaperSetActivity
import java.io.File

class WallpaperPickerClickListener(
    val owner: WallpaperPageHost,
    val layoutId: Int,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (layoutId == 1) {
            val mineView = owner.mineView
            
            // Inside SimpleStoreActivity the tap uses its registered photo picker, limited to
            // images; the !! throws if no launcher is set.
            if (mineView.context is SimpleStoreActivity) {
                (mineView.context as SimpleStoreActivity).pickMediaLauncher!!.launch(
                    PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build()
                )
            } else {
                // The brand match is exact and case-sensitive; matching devices get GET_CONTENT,
                // others get OPEN_DOCUMENT limited to openable items.
                val isXiaomi = TextUtils.equals("Xiaomi", Build.BRAND)
                val activity = mineView.activity
                val intent = if (!isXiaomi) {
                    Intent("android.intent.action.OPEN_DOCUMENT").apply {
                        addCategory("android.intent.category.OPENABLE")
                    }
                } else {
                    Intent("android.intent.action.GET_CONTENT")
                }
                intent.type = "image/*"
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
                // Multiple images may be chosen, and the result returns to the activity under
                // request code 1.
                activity.startActivityForResult(intent, 1)
            }
        } else if (layoutId == 2) {
            val mineView = owner.mineView
            
            val intent = Intent("android.intent.action.SET_WALLPAPER")
            
            val chooser = Intent.createChooser(intent, mineView.resources.getString(R.string.select_wallpaper))
            // If the chooser cannot start, the exception is ignored and the tap has no effect.
            try {
                mineView.activity.startActivity(chooser)
            } catch (e: Exception) {
            }
        } else {
            // Positions are offset by two, so position 2 maps to items[0]; an item that is not
            // ThemeInfo makes the cast throw.
            val bean = owner.mineView.items[position - 2] as ThemeInfo
            if (bean.themeName == "normal") {
                val intent = Intent(owner.mineView.context, WallpaperSetActivity::class.java)
                // Both replacements apply to every match: "a/thumb/b.png" becomes "a/b.jpg".
                val path = bean.themeId.replace("thumb/", "").replace(".png", ".jpg")
                intent.data = Uri.fromFile(File(path))
                owner.mineView.activity.startActivityForResult(intent, 1)
            }
        }
    }
}
