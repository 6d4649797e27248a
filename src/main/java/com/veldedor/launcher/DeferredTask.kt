/*
 * Runs one of two deferred jobs picked by opType and reads its six constructor values through
 * casts, so each caller must pass the types that job expects or run throws ClassCastException. Op
 * 0 casts owner to a Workspace and has it snap to the folder's screen, handing over a
 * SectionLoadRunnable in mode 0 built from the folder icon, its info, the cell layout and the cell
 * array. Any other op rebuilds a widget bean list and then refreshes a RecyclerView.
 */
package com.veldedor.launcher

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldedor.launcher.widget.ComposeWidgetBottomDialogFragment
import com.veldedor.launcher.widget.ComposeWidgetReqUtil
import com.veldedor.launcher.widget.ComposeWidgetView

class DeferredTask(
        val target: Any?,
        val owner: Any?,
        val payload: Any?,
        val container: ViewGroup?,
        val extra: Any?,
        val opType: Int
) : Runnable {
    override fun run() {
        val recycledData = extra
        val task = container
        val toCheck = payload
        val locker = owner
        val toQueue = target
        when (opType) {
            // Folder job: the workspace snaps to the folder's screen, and SectionLoadRunnable
            // mode 0 takes the icon, cell layout and cell position from there.
            0 -> {
                FolderIcon.mPreviewBackgroundPadding
                val folderIcon = toQueue as FolderIcon
                val folderInfo = toCheck as FolderInfo
                val folderScreenId = folderInfo.screenId
                // Container and extra are cast to nullable types here, so op 0 accepts null for
                // the cell layout and the cell array.
                val targetCellLayout = task as CellLayout?
                val workspace = locker as Workspace
                val cellXY = recycledData as IntArray?
                workspace.snapToScreenId(
                        folderScreenId,
                        SectionLoadRunnable(folderIcon, targetCellLayout, workspace, folderInfo, cellXY, 0)
                )
            }
            else -> {
                val list = toQueue as ArrayList<Any>
                val fragment = locker as ComposeWidgetBottomDialogFragment
                val beans = toCheck as ArrayList<Any>
                // The list is cleared first so a repeated run replaces its entries instead of
                // appending; built-in beans go first, then the passed ones, so two built-ins and
                // three beans give five entries with the built-ins at indices 0 and 1.
                list.clear()
                if (Utilities.IS_VELDEDOR_LAUNCHER) {
                    // The VELDEDOR layout chooses between the 2x2 and 4x2 built-in lists by widget
                    // type.
                    val isVeldeDor2x2 = ComposeWidgetView.VELDEDOR_WIDGET_2x2_LIST.contains(fragment.composeWidgetView.widgetType)
                    if (isVeldeDor2x2) {
                        list.addAll(ComposeWidgetReqUtil.veldeDorMDInternal2x2Beans)
                    } else {
                        list.addAll(ComposeWidgetReqUtil.veldeDorMDInternal4x2Beans)
                    }
                } else {
                    list.addAll(ComposeWidgetReqUtil.composeInternalBeans)
                }
                list.addAll(beans)

                val recyclerView = task as RecyclerView
                // The list is already refilled by now; a detached view only skips hiding the
                // loading view and notifying the adapter, and extra is cast to View only on this
                // path.
                if (recyclerView.isAttachedToWindow()) {
                    val loadingView = recycledData as View
                    loadingView.visibility = View.GONE
                    val adapter = recyclerView.adapter
                    if (null != adapter) {
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

}
