package com.android.customization.model.color

import android.content.Context
import app.colorpicker2.ColorPickerDelegate
import app.ui.callbacks.ProgressCallback
import com.android.customization.model.color.ColorCustomOption.ColorCustomInfo
import com.android.wallpaper.util.WallpaperColorWrap
import com.veldedor.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import theme.ThemeStyle

/**
 * The wallpaper colours that the colour section applies: the last wallpaper colours handed in
 * (colorList) and the scope that the apply job runs in, on the main thread.
 */
class ColorRepository(val context: Context, val packageName: String) {
    var colorList: WallpaperColorWrap? = null
    var wallpaperHolder: Any? = null
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The colour options last loaded (applyColorJob hands them to the section): the wallpaper's
     * seed tiles first, then the presets or the custom colours; null before the first load.
     */
    var cachedPlayStoreStatus: MutableList<ColorOptionData>? = null

    /**
     * The section without tabs shows the colours kept on this device instead of the presets: the
     * wallpaper's own colour, a random one, and the colour last picked (white until one is).
     */
    fun loadLocalColors() {
        val options = ArrayList<ColorOptionData>(seeds())
        options.add(ColorCustomOption(arrayListOf(ColorCustomInfo(ColorCustomInfo.COLOR_TYPE_SOURCE, intArrayOf(-1))),
                arrayListOf(ColorCustomInfo(ColorCustomInfo.COLOR_TYPE_NORMAL, intArrayOf(-14211289))),
                context.getString(R.string.color_wallpaper_source)))
        options.add(ColorCustomOption(arrayListOf(ColorCustomInfo(ColorCustomInfo.COLOR_TYPE_RANDOM, intArrayOf(-1))),
                arrayListOf(ColorCustomInfo(ColorCustomInfo.COLOR_TYPE_NORMAL, intArrayOf(-14211289))),
                context.getString(R.string.color_random)))
        cachedPlayStoreStatus = options
    }

    /** The seed tiles of the list last loaded. */
    fun seeds(): List<ColorOptionData> = cachedPlayStoreStatus?.filterIsInstance<ColorTileOption>() ?: emptyList()

    companion object {
        /**
         * Replaces the seed tiles by those of the new wallpaper colours: up to four colours of the
         * home wallpaper, then of the lock wallpaper when it has its own; without home colours
         * the list keeps its tiles.
         */
        @JvmStatic
        fun applyWallpaperColors(repo: ColorRepository, homeColors: WallpaperColorWrap?, lockColors: WallpaperColorWrap?) {
            if (homeColors == null) {
                return
            }
            val options = ArrayList<ColorOptionData>()
            addSeeds(options, homeColors, "home_wallpaper")
            if (lockColors != null && lockColors != homeColors) {
                addSeeds(options, lockColors, "lock_wallpaper")
            }
            repo.cachedPlayStoreStatus?.filterTo(options) { it !is ColorTileOption }
            repo.cachedPlayStoreStatus = options
        }

        private fun addSeeds(options: MutableList<ColorOptionData>, colors: WallpaperColorWrap, source: String) {
            val seeds = colors.mainColorsInt.take(4)
            for ((i, seed) in seeds.withIndex()) {
                val packages = HashMap<String, String>()
                packages["android.theme.customization.system_palette"] = String.format("%06X", seed and 0xFFFFFF)
                packages["android.theme.customization.color_source"] = source
                // The tile shows the seed and the wallpaper's other colours (four swatch colours).
                val swatches = IntArray(4) { seeds[(i + it) % seeds.size] }
                options.add(ColorTileOption(packages, false, source, ThemeStyle.TONAL_SPOT, i, ProgressCallback(swatches, 0)))
            }
        }
    }
}

/** The preset colours, one bundle per preset accent colour of the app, after the seed tiles. */
fun loadColors(repo: ColorRepository) {
    val options = ArrayList<ColorOptionData>(repo.seeds())
    for ((i, color) in ColorPickerDelegate.presetColors.withIndex()) {
        val hex = String.format("%06X", color and 0xFFFFFF)
        val packages = hashMapOf("android.theme.customization.system_palette" to hex, "android.theme.customization.accent_color" to hex)
        options.add(ColorBundle(repo.context.getString(R.string.color_preset_title, i + 1), packages, false, ThemeStyle.TONAL_SPOT, i))
    }
    repo.cachedPlayStoreStatus = options
}
