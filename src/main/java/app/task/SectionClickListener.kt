/*
 * Performs one of twelve click actions chosen by kind, casting owner to the type that branch
 * needs. The actions open the sidebar editor, toggle a switch, and hand clicks to a clock view or
 * folder screen. Others close or back out of activities, push a fragment through a navigator,
 * confirm a wallpaper deletion, launch a stored intent, or step a pager back. A kind paired with
 * an owner of another type throws ClassCastException when clicked. Any kind above 10 falls to the
 * pager branch.
 */
package app.task

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import com.android.customization.picker.themedicon.ThemedIconSectionView
import com.android.wallpaper.model.WallpaperSectionController
import com.android.wallpaper.widget.PreviewPager
import com.videoclip.VideoClipActivity
import com.weather.widget.LiuDigtalClock
import com.veldedor.launcher.folder.FolderSuperConfigActivity
import com.veldedor.slidingmenu.custom.SidebarEditActivity
import com.veldedor.slidingmenu.lib.SidebarLayoutCustom
import com.veldedor.widget.clock.ClockSettingActivity
import app.clicks.PositiveDialogListener
import app.task.callbacks.GridFragment
import app.customization.settings.DeleteOnDismissListener
import app.customization.settings.PermissionFragment
import app.customization.settings.PreviewFragment
import app.customization.settings.SettingsFragment
import app.customization.settings.ThemeController
import app.customization.settings.WallpaperInfoPresenter
import sections.GridSectionController
import com.veldedor.launcher.R

// Click listener whose action is selected by [kind]; [owner] is the object it acts on.
class SectionClickListener(@JvmField val owner: Any?, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        var currentItem: Int
        when (kind) {
            0 -> {
                val context = (owner as SidebarLayoutCustom).getContext()
                // The editor is always launched in light mode here, since isDark is false.
                context.startActivity(Intent(context, SidebarEditActivity::class.java).putExtra("isDark", false))
            }
            1 -> (owner as ThemedIconSectionView).mThemedSwitch.toggle()
            2 -> LiuDigtalClock.handleClick(owner as LiuDigtalClock, view)
            3 -> FolderSuperConfigActivity.handleClick(owner as FolderSuperConfigActivity)
            4 -> (owner as ClockSettingActivity).finish()
            5 -> {
                val section = owner as GridSectionController
                // Kinds 5 and 6 each push a new fragment and need the controller's navigator to be
                // a PermissionFragment.
                val gs = GridFragment()
                (section.navigator as PermissionFragment).showFragment(gs)
            }
            6 -> {
                val controller = owner as WallpaperSectionController
                val descriptor = SettingsFragment()
                (controller.navigator as PermissionFragment).showFragment(descriptor)
            }
            7 -> {
                val preview = owner as PreviewFragment
                // Dismissing the dialog calls back into preview. Confirming runs listener mode 3
                // on it, and cancel has no listener, so it only closes.
                AlertDialog.Builder(preview.context)
                    .setMessage(R.string.delete_wallpaper_confirmation)
                    .setOnDismissListener(DeleteOnDismissListener(preview))
                    .setPositiveButton(R.string.delete_live_wallpaper, PositiveDialogListener(preview, 3))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show()
            }
            8 -> {
                // The presenter's theme controller launches the presenter's own intent.
                val presenter = owner as WallpaperInfoPresenter
                val wallpaper = presenter.themeController as ThemeController
                val context = wallpaper.context
                // Without a context the launch does not run, so the click does nothing.
                if (context != null) {
                    wallpaper.startActivity(presenter.intent)
                }
            }
            9 -> (owner as VideoClipActivity).onBackPressed()
            // Kind 10 accepts any Activity, while kind 9 needs a VideoClipActivity.
            10 -> (owner as Activity).onBackPressed()
            else -> {
                val viewPager = (owner as PreviewPager).viewPager
                currentItem = viewPager.currentItem
                // Moves one page back with smooth scrolling, e.g. from item 3 to item 2.
                viewPager.setCurrentItem(currentItem - 1, true)
            }
        }
    }
}
