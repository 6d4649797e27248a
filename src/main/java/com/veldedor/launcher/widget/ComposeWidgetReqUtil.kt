/*
 * Holds built-in style lists and helpers used by ComposeWidgetBottomDialogFragment.
 * composeInternalBeans use preview file names looked up under the "love/<name>/" assets folder,
 * while the two veldeDorMD lists use names the bind step can resolve as drawable resources when no
 * such asset opens. parseNode turns fetched nodes into beans, and showWidgetSelectDialog hands the
 * fragment its view before showing it.
 */
package com.veldedor.launcher.widget

import com.lib.request.NodeBean
import com.veldedor.launcher.Launcher
import com.veldedor.launcher.Workspace

object ComposeWidgetReqUtil {
    const val defaultSelection = 0

    /**
     * None of these set a preview URL, so the dialog's bind step opens the preview from assets at
     * "love/<name>/<preview_name>".
     */
    val composeInternalBeans = arrayListOf<ClockFreeStyleBean>().apply {
        add(ClockFreeStyleBean().apply {
            name = "love_heart_1"
            preview_name = "pathBackground_preview.png"
        })
        add(ClockFreeStyleBean().apply {
            name = "love_heart_2"
            preview_name = "pathBackground_preview.png"
        })
        add(ClockFreeStyleBean().apply {
            name = "love_heart_3"
            preview_name = "pathBackground_preview.png"
        })
        add(ClockFreeStyleBean().apply {
            name = "love_heart_4"
            preview_name = "pathBackground_preview.png"
        })
        add(ClockFreeStyleBean().apply {
            name = "love_heart_5"
            preview_name = "pathBackground_preview.png"
        })
        add(ClockFreeStyleBean().apply {
            name = "love_heart_6"
            preview_name = "pathBackground.png"
        })
        add(ClockFreeStyleBean().apply {
            name = "love_heart_gallery_1"
            preview_name = "pathBackground.png"
        })
        add(ClockFreeStyleBean().apply {
            name = "love_heart_gallery_2"
            preview_name = "pathBackground.png"
        })
    }

    /**
     * Preview names carry no file extension; if the asset open fails, the bind step falls back to
     * looking each one up as a drawable resource.
     */
    val veldeDorMDInternal4x2Beans = arrayListOf<ClockFreeStyleBean>().apply {
        add(ClockFreeStyleBean().apply {
            name = "internal_md_widget_1_1"
            preview_name = "internal_md_1_widget_4x2_preview"
        })
        add(ClockFreeStyleBean().apply {
            name = "internal_md_widget_2_1"
            preview_name = "internal_md_2_widget_4x2_preview"
        })
        add(ClockFreeStyleBean().apply {
            name = "internal_md_widget_3_1"
            preview_name = "internal_md_3_widget_4x2_preview"
        })
        add(ClockFreeStyleBean().apply {
            name = "internal_md_widget_4_1"
            preview_name = "internal_md_4_widget_4x2_preview"
        })
    }

    val veldeDorMDInternal2x2Beans = arrayListOf<ClockFreeStyleBean>().apply {
        add(ClockFreeStyleBean().apply {
            name = "internal_md_widget_1_2"
            preview_name = "internal_md_1_widget_2x2_preview"
        })
        add(ClockFreeStyleBean().apply {
            name = "internal_md_widget_2_2"
            preview_name = "internal_md_2_widget_2x2_preview"
        })
        add(ClockFreeStyleBean().apply {
            name = "internal_md_widget_3_2"
            preview_name = "internal_md_3_widget_2x2_preview"
        })
        add(ClockFreeStyleBean().apply {
            name = "internal_md_widget_4_2"
            preview_name = "internal_md_4_widget_2x2_preview"
        })
    }

    /**
     * Reuses each node's resources bean in place, copying the node name and preview URL into it
     * and keeping node order; an empty input gives an empty list. A non-empty preivewUrl makes the
     * dialog load the preview through Request.setPreview.
     */
    fun parseNode(nodeList: ArrayList<NodeBean<ClockFreeStyleBean>>): ArrayList<ClockFreeStyleBean> {
        val arrayList = ArrayList<ClockFreeStyleBean>()
        for (node in nodeList) {
            val freeStyleBean = node.resources
            freeStyleBean.name = node.name
            freeStyleBean.preivewUrl = node.preview
            arrayList.add(freeStyleBean)
        }
        return arrayList
    }

    /**
     * composeWidgetView is assigned before show because the fragment's adapter reads its widgetId
     * and widgetType when binding cells.
     */
    fun showWidgetSelectDialog(
        composeWidgetView: ComposeWidgetView,
        context: Launcher,
        parent: Workspace,
    ) {
        val widgetDialogFragment = ComposeWidgetBottomDialogFragment()
        widgetDialogFragment.composeWidgetView = composeWidgetView
        val supportFragmentManager = context.supportFragmentManager
        widgetDialogFragment.show(supportFragmentManager, "widget_dialog")
    }
}
