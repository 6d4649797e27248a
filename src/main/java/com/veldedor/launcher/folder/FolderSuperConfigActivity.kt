/*
 * Loads a super folder's stored background, swipe choice and grid size into the on-screen preview
 * and offers background and grid choices. On Save it writes the choices back to preferences under
 * keys ending with the folder id. The folder arrives through the static sFolderInfo field, which
 * must be set before this activity starts. The picked background lives in folderBgItem and the
 * grid size in the preview layout's spanX and spanY, and handleClick reads both from there.
 */
package com.veldedor.launcher.folder

import android.content.ContentValues
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dispatch.TaskRunnable
import app.folder.listener.RadioCheckListener
import app.task.SectionClickListener
import app.task.callbacks.ClickRouter
import app.wallpaper.MultiPurposeClickListener
import com.bumptech.glide.d
import com.google.gson.Gson
import com.veldedor.launcher.FolderInfo
import com.veldedor.launcher.`LauncherSettings$Favorites`
import com.veldedor.launcher.R
import prefs.PrefsHelper

/**
 * Configures a super folder (the folder handed over in sFolderInfo): its background, the grid
 * of cells it spans, whether a swipe opens it, and its title, each shown at once on the preview
 * above. Save stores them and returns RESULT_OK; back leaves without storing.
 */
class FolderSuperConfigActivity : AppCompatActivity() {
    companion object {
        /**
         * Each stored value sits in this preferences file under a key made from one of the names
         * below, an underscore and the folder id. For id 42 the grid key is super_folder_grid_42.
         */
        const val SUPER_FOLDER_PREF_NAME = "super_folder_pref"
        const val SUPER_FOLDER_BG = "super_folder_bg"
        const val SUPER_FOLDER_SWIPE_GESTURE = "super_folder_swipe_gesture"
        const val SUPER_FOLDER_GRID = "super_folder_grid"

        @JvmField
        var sFolderInfo: FolderInfo? = null

        /** Save: stores the choices under the folder's id, and its title in the folder's row. */
        @JvmStatic
        fun handleClick(activity: FolderSuperConfigActivity) {
            val info = activity.folderInfo
            val prefs = PrefsHelper.getInstance(activity)
            activity.folderBgItem?.let {
                prefs.putString(SUPER_FOLDER_PREF_NAME, "${SUPER_FOLDER_BG}_${info.id}", Gson().toJson(it))
            }
            prefs.putBoolean(SUPER_FOLDER_PREF_NAME, "${SUPER_FOLDER_SWIPE_GESTURE}_${info.id}", activity.swipeOpenGesture)
            val layout = activity.folderSuperLayout
            // The grid is stored as spanX, a lowercase x, then spanY, such as 4x3; onCreate splits
            // it on that x to restore it.
            prefs.putString(SUPER_FOLDER_PREF_NAME, "${SUPER_FOLDER_GRID}_${info.id}", "${layout.spanX}x${layout.spanY}")
            // Read straight from the view, so the title needs no field of its own; leading and
            // trailing spaces are dropped.
            val title = activity.findViewById<EditText>(R.id.title_edit)!!.text.toString().trim()
            // an empty title keeps the folder's own
            if (!TextUtils.isEmpty(title)) {
                info.setTitle(title)
                val values = ContentValues()
                values.put("title", title)
                // Updates only the title column of this folder's favorites row, alongside the
                // in-memory title set just above.
                activity.contentResolver.update(`LauncherSettings$Favorites`.getContentUri(info.id), values, null, null)
            }
            prefs.commit()
            activity.setResult(RESULT_OK)
            activity.finish()
        }
    }

    open class CfgItem

    class BgItem(private val item: SuperFolderBgItem) : CfgItem() {
        fun getSuperFolderBgItem(): SuperFolderBgItem = item
    }

    class GridItem(@JvmField val spanX: Int, @JvmField val spanY: Int) : CfgItem()

    /**
     * Both lateinit fields are set in onCreate. When it finishes early for lack of a folder they
     * stay unset and must not be read.
     */
    lateinit var folderInfo: FolderInfo
    lateinit var folderSuperLayout: FolderSuperLayout
    var folderBgItem: SuperFolderBgItem? = null
    var swipeOpenGesture = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // started without a folder: nothing to configure
        folderInfo = sFolderInfo ?: run {
            finish()
            return
        }
        setContentView(R.layout.folder_super_config_main_layout)
        folderSuperLayout = findViewById<FolderSuperLayout>(R.id.super_folder)!!
        folderSuperLayout.bind(folderInfo)
        findViewById<View>(R.id.back)!!.setOnClickListener(ClickRouter(this, 11))
        findViewById<View>(R.id.save)!!.setOnClickListener(SectionClickListener(this, 3))
        // The listener is attached before the stored swipe choice is restored below, so that check
        // reaches it as well.
        findViewById<RadioGroup>(R.id.swipe_group)!!.setOnCheckedChangeListener(RadioCheckListener(this, 0))
        // the folder's stored choices (as com.bumptech.glide.d reads them) show again, so Save keeps those left unchanged
        folderBgItem = d.getSuperFolderBgItem(this, folderInfo.id.toInt())
        folderSuperLayout.updateBgFilePath(folderBgItem)
        if (d.isSuperFolderSwipeOpenGesture(this, folderInfo.id.toInt())) findViewById<RadioGroup>(R.id.swipe_group)!!.check(R.id.open)
        val grid = PrefsHelper.getInstance(this).getString(SUPER_FOLDER_PREF_NAME, "${SUPER_FOLDER_GRID}_${folderInfo.id}", "")
        // An empty string means no grid was stored, and the preview keeps its default 4 by 2.
        if (grid.isNotEmpty()) folderSuperLayout.updateGridLayout(grid.substringBefore('x').toInt(), grid.substringAfter('x').toInt())
        // Posted, so it runs after onCreate has returned, once the view's message queue reaches
        // it.
        findViewById<View>(R.id.super_folder)!!.post(TaskRunnable(this, 10))
    }

    /** Fills the background and grid sections with their choices. */
    fun `initData$14$1`() {
        val bgList = findViewById<LinearLayout>(R.id.bg_list)!!
        for (name in resources.getStringArray(R.array.super_folder_bg_names)) {
            val item = SuperFolderBgItem()
            item.name = name
            item.bg_name = name
            val view = ImageView(this)
            view.setImageResource(resources.getIdentifier(name, "drawable", packageName))
            view.contentDescription = name
            view.setOnClickListener {
                // Each click captures its own item, so the last tapped background is the one Save
                // stores.
                folderBgItem = BgItem(item).getSuperFolderBgItem()
                folderSuperLayout.updateBgFilePath(folderBgItem)
            }
            bgList.addView(view, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        val gridList = findViewById<LinearLayout>(R.id.grid_list)!!
        // Three sizes, all four cells wide (4x1, 4x2 and 4x3), labelled like 4 x 2.
        for (grid in listOf(GridItem(4, 1), GridItem(4, 2), GridItem(4, 3))) {
            val view = TextView(this)
            view.text = "${grid.spanX} x ${grid.spanY}"
            view.textAlignment = View.TEXT_ALIGNMENT_CENTER
            view.setOnClickListener(MultiPurposeClickListener(2, grid, this))
            gridList.addView(view, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        // The current title is only a hint, so the field starts empty and Save keeps the title
        // unless something is typed.
        findViewById<EditText>(R.id.title_edit)!!.hint = folderInfo.title
    }
}
