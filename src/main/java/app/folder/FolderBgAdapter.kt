/*
 * Feeds a RecyclerView of folder background choices. Each choice is a bare ImageView whose size
 * and preview image depend on the folder's expand style. Binding sizes the view, loads the
 * matching preview through Request.setPreview, and attaches a FolderBgClickListener. That listener
 * carries the chosen bean and the dialog it must close.
 */
package app.folder

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cool.launcher.folder.FolderExpandBgBean
import com.lib.request.Request
import com.veldedor.launcher.Folder
import com.veldedor.launcher.FolderIcon
import com.veldedor.launcher.Launcher

class FolderBgAdapter(launcher: Launcher,
  val folderIcon: FolderIcon,
  val items: ArrayList<FolderExpandBgBean>,
  val dialog: AlertDialog,) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  val context: Context = launcher

  override fun getItemCount() = items.size
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val shapeHolder = holder as Folder.FolderShapeHolder
    val expandLayout = folderIcon.getExpandLayout()
    val iv = shapeHolder.iv
    val param = run {
      // Style 0 gets a 120 by 120 dp square. Any other style, or a missing expand layout, gets 120
      // by 60 dp. At density 2 that is 240x240 or 240x120 px.
      if (expandLayout?.expandStyle == 0) ViewGroup.LayoutParams((120 * Resources.getSystem().displayMetrics.density).toInt(),(120 * Resources.getSystem().displayMetrics.density).toInt())
      else ViewGroup.LayoutParams((120 * Resources.getSystem().displayMetrics.density).toInt(),(60 * Resources.getSystem().displayMetrics.density).toInt())
    }
    iv.layoutParams = param

    val bean = items[position]
    val expandLayout1 = folderIcon.getExpandLayout()
    // Uses preview2 for style 0 and preview1 otherwise, matching the square or wide cell sized
    // above.
    val preview = if (expandLayout1?.expandStyle == 0) bean.preview2 else bean.preview1
    Request.setPreview(context, iv, preview, bean.previewUrl, 0)
    val listener = FolderBgClickListener(context, folderIcon, bean, dialog)
    iv.setOnClickListener(listener)
  }

  /**
   * The holder has no other views; its iv field is set here so that binding can reach the
   * ImageView.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val iv = ImageView(context)
    val holder = Folder.FolderShapeHolder(iv)
    holder.iv = iv
    return holder
  }
}
