/*
 * One click listener type serves two kinds of view. Each constructor fixes kind and stores a host
 * view and a payload. onClick casts host and payload back to the types that kind's constructor
 * stored.
 */
package toolbox.ui

import app.theme.listeners.BottomAction
import app.theme.listeners.SelectedTabConsumer
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.android.wallpaper.widget.BottomActionBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welrovan.toolboxlib.views.ToolboxThemeView

// kind 0 returns the picked theme item to the calling activity, any other kind handles a bottom action bar tap
class ClickAction : View.OnClickListener
{
    val kind : Int
    val host : FrameLayout
    val payload : Any

    constructor(
        themeView : ToolboxThemeView,
        position : Int,
        item : ThemeItem) {
        this.kind = 0
        this.host = themeView
        this.payload = item
    }

    constructor(
        bar : BottomActionBar,
        action : BottomAction) {
        this.kind = 1
        this.host = bar
        this.payload = action
    }

    override fun onClick(view : View) {
        when (this.kind) {
            // Puts the item's title in the result intent under theme_item, sets result -1
            // (Activity.RESULT_OK), then finishes; the view's context must be an Activity or the
            // cast throws.
            0 -> {
                val themeView = this.host as ToolboxThemeView
                val item = this.payload as ThemeItem
                val context = themeView.getContext()
                val intent = Intent()
                intent.putExtra("theme_item", item.title)
                (themeView.getContext() as Activity).setResult(-1, intent)
                (themeView.getContext() as Activity).finish()
                return
            }
            else -> {
                val bar = this.host as BottomActionBar
                // Each action is passed to a SelectedTabConsumer only while the sheet is
                // collapsed, but the button's traversal order is set in every state.
                if (bar.behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bar.actions.forEach(SelectedTabConsumer(this.payload as BottomAction))
                }
                bar.button.setAccessibilityTraversalAfter(view.id)
                return
            }
        }
    }
}
