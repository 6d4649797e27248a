/*
 * Routes one click to one of three actions chosen by kind, casting target and extra to the types
 * that kind expects. Kind 0 takes a WallpaperDetailFragment and a WallpaperData and opens that
 * wallpaper. Kind 1 takes a GridFavoriteAdapterHolder and a ThemeItem. Any other kind takes a
 * ThemeSearchMainActivity and a TextView and copies the text into the search box. For kinds 0 and
 * 1, a WallpaperUtils2 dialog check can end the click early. Passing objects of other types makes
 * the casts throw ClassCastException only when the click runs.
 */
package app.shape.preview

import android.app.Activity
import android.view.View
import android.widget.TextView
import model.ThemeItem
import model.WallpaperData
import app.store.ui.GridFavoriteAdapterHolder
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.veldedor.launcher.LauncherApplication

class ActionClickListener(
    val kind: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as WallpaperDetailFragment
                val wallpaperData = extra as WallpaperData
                // The dialog check runs only when the application object is a LauncherApplication
                // and the fragment's context is an Activity. In every other case the wallpaper
                // opens directly.
                if (fragment.context!!.applicationContext is LauncherApplication) {
                    if (fragment.context is Activity) {
                        // A true result returns at once, so openWallpaper is never reached for
                        // this click.
                        if (com.android.wallpaper.module.WallpaperUtils2.showPrimeRateDialog(
                                fragment.context as Activity
                            )
                        ) return
                    }
                }
                val defaultOffset = WallpaperDetailPagerActivity.Companion.DEFAULT_OFFSET
                com.android.wallpaper.module.WallpaperUtils2.openWallpaper(fragment.context!!, wallpaperData)
            }
            1 -> {
                val holder = target as GridFavoriteAdapterHolder
                if (holder.activity.application is LauncherApplication) {
                    if (com.android.wallpaper.module.WallpaperUtils2.showPrimeRateDialog(
                            holder.activity
                        )
                    ) return
                }
                val defaultState = ThemeDetailActivity.Companion.defaultState
                com.bumptech.glide.g.C(holder.activity, extra as ThemeItem)
            }
            else -> {
                val defaultOffset = ThemeSearchMainActivity.Companion.DEFAULT_OFFSET
                val activity = target as ThemeSearchMainActivity
                val textView = extra as TextView
                activity.binding.searchInput.setText(textView.text)
                // A selection at the text length puts the cursor after the last character, for
                // example at 5 for a five-letter suggestion.
                activity.binding.searchInput.setSelection(textView.text.length)
                activity.binding.searchInput.requestFocus()
            }
        }
    }
}
