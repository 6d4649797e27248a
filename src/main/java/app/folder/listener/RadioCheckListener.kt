/*
 * Handles radio-group selection for two screens chosen by action. Action 0 stores the swipe-open
 * choice on the folder configuration activity and pushes it to its folder layout. Any other action
 * switches store tabs. Each tab's fragment is created once, cached on the activity and reused on
 * later selections. switchFragment then receives the current fragment, the target fragment and a
 * tag.
 */
package app.folder.listener

import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import app.shape.preview.LiveWallpaperFragment
import app.shape.preview.MineFragment
import app.shape.preview.ThemeListFragment
import app.shape.preview.WallpaperListFragment
import com.welrovan.theme.store.SimpleStoreActivity
import com.veldedor.launcher.R
import com.veldedor.launcher.folder.FolderSuperConfigActivity

class RadioCheckListener(private val activity: AppCompatActivity, val action: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (action) {
            0 -> {
                (activity as FolderSuperConfigActivity).swipeOpenGesture = checkedId == R.id.open
                // The layout's flag is copied from the activity and then refreshed, so the preview
                // shows the new gesture setting.
                activity.folderSuperLayout.swiperOpen = activity.swipeOpenGesture
                activity.folderSuperLayout.update()
            }
            else -> {
                val storeActivity = activity as SimpleStoreActivity
                // When no current fragment is tracked, whatever sits in R.id.frame_layout is switched
                // away from.
                val currentFragment = storeActivity.currentFragment
                    ?: storeActivity.supportFragmentManager.findFragmentById(R.id.frame_layout)

                // Example: checking wallpaper_tab for the first time creates a
                // WallpaperListFragment, stores it in wallpaperFragment and pairs it with the tag
                // "WALLPAPER".
                val (fragment, tag) = when (checkedId) {
                    R.id.theme_tab -> (storeActivity.themeFragment ?: ThemeListFragment().also {
                        storeActivity.themeFragment = it
                    }) to "THEME"
                    R.id.wallpaper_tab -> (storeActivity.wallpaperFragment ?: WallpaperListFragment().also {
                        storeActivity.wallpaperFragment = it
                    }) to "WALLPAPER"
                    R.id.live_wallpaper_tab -> (storeActivity.liveWallpaperFragment ?: LiveWallpaperFragment().also {
                        storeActivity.liveWallpaperFragment = it
                    }) to "LIVE_WALLPAPER"
                    R.id.mine_tab -> (storeActivity.mineFragment ?: MineFragment().also {
                        storeActivity.mineFragment = it
                    }) to "MINE"
                    else -> return
                }
                storeActivity.switchFragment(currentFragment, fragment, tag)
            }
        }
    }
}
