/*
 * Handles a tap on a folder background choice. The chosen bean is saved as Gson JSON under the
 * folder's id in the folder_expand_pref store and applied to the folder's expand layout. Any
 * background color saved for that folder is then cleared, and the picker dialog is closed.
 */
package app.folder

import android.app.Dialog
import android.content.Context
import android.view.View
import com.cool.launcher.folder.FolderExpandBgBean
import com.google.gson.Gson
import com.veldedor.launcher.FolderIcon
import com.veldedor.launcher.setting.data.SettingData
import prefs.PrefsHelper

class FolderBgClickListener(
  val context: Context,
  val folderIcon: FolderIcon,
  val bean: FolderExpandBgBean,
  val dialog: Dialog,
) : View.OnClickListener {
  override fun onClick(v: View) {
    val gson = Gson()
    var json = gson.toJson(bean)
    PrefsHelper.getInstance(context)
      .putString("folder_expand_pref", "folder_bg_${folderIcon.mInfo.id}", json)
    val expandLayout = folderIcon.getExpandLayout()

    // Skipped if the folder has no expand layout; the choice is still saved.
    expandLayout?.setFolderBg(bean)
    // Clearing the color after saving the bean makes the picked background the one in effect for
    // this folder.
    SettingData.removeFolderExpandBgColor(context, folderIcon.mInfo.id.toInt())
    dialog.dismiss()
  }
}
