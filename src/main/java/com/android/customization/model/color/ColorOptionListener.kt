package com.android.customization.model.color

import android.os.SystemClock
import app.dispatch.TaskRunnable2
import grid.OptionGridHelper
import option.CustomizationOption
import selection.OptionSelectedListener

/**
 * Told when a colour tile of one of the section's grids is tapped. The tapped option joins the
 * selection (pageItems, shared by every grid); at the selection limit (glide e_2.K) the oldest one
 * gives way, and with a limit of one it replaces the selection. "None" is never picked beside a
 * colour: only "None" alone turns themed icons off on Apply (TaskRunnable2 kind 1). A selected
 * option tapped again leaves it, unless it is the last one. Every grid then redraws and the selection is saved as a
 * picked custom colour is (UiTask 1): at most once every 500 ms; ColorItemBinding then refreshes
 * the previews and the counter.
 */
class ColorOptionListener(val controller: ColorSectionController, val helper: OptionGridHelper) : OptionSelectedListener {

    override fun onOptionSelected(option: CustomizationOption) {
        val picked = option as ColorOptionData
        val items = controller.pageItems
        val limit = com.bumptech.glide.e_2.K(controller.activity)
        if (items.contains(picked)) {
            if (items.size <= 1) {
                return
            }
            items.remove(picked)
        } else {
            // "None" (ThemeColorOption) stands alone: it takes the place of every colour, and a colour takes its place.
            if (picked is ThemeColorOption) items.clear() else items.removeAll { it is ThemeColorOption }
            while (items.isNotEmpty() && items.size >= limit) {
                items.removeAt(0)
            }
            items.add(picked)
        }
        for (grid in controller.adapters) {
            grid.adapter?.notifyDataSetChanged()
        }
        val oldHelper = controller.pagerHelper
        controller.pagerHelper = helper
        if (SystemClock.elapsedRealtime() - controller.timestamp >= 500L) {
            controller.timestamp = SystemClock.elapsedRealtime()
            ColorCustomizationModel.extractColors.submit(
                    TaskRunnable2(controller.repository, items, 1, ColorItemBinding(controller, helper, 0, oldHelper)))
        }
    }
}
