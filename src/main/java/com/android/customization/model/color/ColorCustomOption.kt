/*
 * Describes a color option built from user-defined foreground and background color entries,
 * serialized with Gson. isActive reads applied settings from a ColorCustomizationModel, loading
 * stored ones when none are held, and treats this option as active when a setting matches its
 * style, source and the exact Gson strings that getJsonPackages writes under fg and bg.
 * bindThumbnailTile either tints preview swatches with the first colors or, for random, source and
 * custom entries, shows an icon instead. ColorCustomInfo holds one entry's type, colors and
 * gradient geometry and compares by value.
 */
package com.android.customization.model.color


import com.veldedor.launcher.R
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import com.android.customization.model.color.ColorCustomOption.ColorCustomInfo.Companion.COLOR_TYPE_CUSTOM
import com.android.customization.model.color.ColorCustomOption.ColorCustomInfo.Companion.COLOR_TYPE_RANDOM
import com.android.customization.model.color.ColorCustomOption.ColorCustomInfo.Companion.COLOR_TYPE_SOURCE
import com.google.gson.Gson
import flags.FeatureFlags
import option.CustomizationManager
import org.json.JSONObject
import theme.ThemeStyle

@Keep
class ColorCustomOption(fgColors: ArrayList<ColorCustomInfo>, bgColors: ArrayList<ColorCustomInfo>, title: String) : ColorOptionData(title, HashMap(), false, ThemeStyle.SPRITZ, 0) {

    val TAG = "ColorCustomOption"
    /**
     * Copies of the constructor lists; their order decides both equals and the JSON strings, so
     * reordered entries make a different option.
     */
    val foregroundColors = ArrayList<ColorCustomInfo>()
    val backgroundColors = ArrayList<ColorCustomInfo>()
    var mPreviewInfo: ColorPreviewInfo

    init {
        foregroundColors.clear()
        foregroundColors.addAll(fgColors)
        backgroundColors.clear()
        backgroundColors.addAll(bgColors)
        mPreviewInfo = ColorPreviewInfo()
    }

    override fun getPreviewInfo() = mPreviewInfo

    override fun isActive(manager: CustomizationManager): Boolean {
        // The cast throws if the manager is not a ColorCustomizationModel.
        val map = manager as ColorCustomizationModel
        FeatureFlags.getInstance(null).isEnabled()
        // While the feature flag is off, no custom option counts as active.
        if (!FeatureFlags.getInstance(null).isEnabled()) {
            return false
        }
        // Load the stored settings when none are cached yet
        if (com.bumptech.glide.d.isCollectionEmpty(map.appliedSettings)) {
            map.parseSettings(map.loadStoredSettings())
        }
        for (setting in map.appliedSettings) {
            var style = setting.style
            // A setting without a style counts as TONAL_SPOT.
            if (TextUtils.isEmpty(style)) {
                style = ThemeStyle.TONAL_SPOT.toString()
            }
            val styleIsEqual = TextUtils.equals(getStyle().toString(), style)
            val map2 = setting.packages
            val source = setting.source
            // An empty source matches any option; otherwise it must equal custom, the value
            // getSource returns.
            val isMatchSource = TextUtils.isEmpty(source) || getSource() == source
            val jsonBackgroundColors = map2["bg"]
            val jsonForeColors = map2["fg"]
            // The fg and bg checks are plain string comparisons against fresh Gson output, so a
            // setting matches only when its stored JSON is character for character what
            // getJsonPackages produces for equal lists.
            if (isMatchSource && styleIsEqual && (jsonBackgroundColors == Gson().toJson(backgroundColors)) && jsonForeColors == Gson().toJson(foregroundColors)) {
                return true
            }
        }
        return false
    }

    override fun bindThumbnailTile(view: View) {
        val resources = view.context.resources

        // Entries of any other type are shown as color swatches; the three special types get an
        // icon instead.
        if (foregroundColors[0].type != COLOR_TYPE_SOURCE && foregroundColors[0].type != COLOR_TYPE_RANDOM && foregroundColors[0].type != COLOR_TYPE_CUSTOM) {
            val bg1Color = backgroundColors[0].colors[0]
            val primaryColor = foregroundColors[0].colors[0]
            // This branch needs at least two foreground entries and a non-empty colors array in
            // each entry read here, else indexing throws.
            val secondaryColor = foregroundColors[1].colors[0]
            val padding = resources.getDimensionPixelSize(if (view.isActivated) R.dimen.theme_color_padding_selected else R.dimen.theme_color_padding)
            for (i in mPreviewColorIds.indices) {
                val colorView = view.findViewById<ImageView>(mPreviewColorIds[i])
                // Swatch 0 shows the first foreground color, swatch 1 the second foreground
                // entry's first color, and every later swatch the first background color.
                val color = when (i) {
                    0 -> primaryColor
                    1 -> secondaryColor
                    else -> bg1Color
                }
                colorView!!.drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                colorView.setPadding(padding, padding, padding, padding)
            }
            view.contentDescription = getContentDescription(view.context)
            val checkPackImage = view.findViewById<ImageView>(R.id.check_color_pack)
            if (checkPackImage != null) {
                checkPackImage.visibility = View.GONE
            }
        } else {
            for (mPreviewColorId in mPreviewColorIds) {
                val colorView = view.findViewById<ImageView>(mPreviewColorId)
                // Color 0 with SRC_IN makes each swatch transparent so only the icon shows.
                colorView!!.drawable.setColorFilter(0, PorterDuff.Mode.SRC_IN)
            }
            val checkPackImage = view.findViewById<ImageView>(R.id.check_color_pack)
            if (checkPackImage != null) {
                checkPackImage.visibility = View.VISIBLE
            }
            val userColorRes = when (foregroundColors[0].type) {
                COLOR_TYPE_RANDOM -> R.drawable.ic_random
                COLOR_TYPE_SOURCE -> R.drawable.ic_color_source
                COLOR_TYPE_CUSTOM -> R.drawable.ic_custom
                else -> return
            }
            checkPackImage!!.setImageResource(userColorRes)
        }
    }

    override fun getSource(): String {
        return "custom"
    }

    /**
     * Equality ignores the title and compares both lists entry by entry in order, using
     * ColorCustomInfo.equals.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ColorCustomOption) {
            if (other.foregroundColors.size == foregroundColors.size && other.backgroundColors.size == backgroundColors.size) {
                for (i in other.foregroundColors.indices) {
                    if (other.foregroundColors[i] != foregroundColors[i]) {
                        return false
                    }
                }
                for (i in other.backgroundColors.indices) {
                    if (other.backgroundColors[i] != backgroundColors[i]) {
                        return false
                    }
                }
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Adds the two Gson strings on top of the parent's packages; isActive compares stored settings
     * with these same strings.
     */
    override fun getJsonPackages(isTopLevel: Boolean): JSONObject {
        val map = super.getJsonPackages(isTopLevel)
        map.put("fg", Gson().toJson(foregroundColors))
        map.put("bg", Gson().toJson(backgroundColors))
        return map
    }

    override fun getLayoutResId(): Int {
        return R.layout.color_pack
    }

    /**
     * One color entry: a type, colors with gradient stop positions, and angle, radial and x and y
     * offsets that default to 0, 1, 0.5 and 0.5.
     */
    @Keep
    class ColorCustomInfo @JvmOverloads constructor(var type: String = NONE_GRADIENT, var colors: IntArray = IntArray(0), var positions: FloatArray = FloatArray(0)) {


        companion object {
            const val NONE_GRADIENT = "none"
            const val LINE_GRADIENT = "line_gradient"
            const val SWEEP_GRADIENT = "sweep_gradient"
            const val RADIAL_GRADIENT = "radial_gradient"

            const val COLOR_TYPE_NORMAL = "color_normal"
            const val COLOR_TYPE_CONTRASTING_COLOR = "color_contrasting"
            const val COLOR_TYPE_GENERAL_COLOR = "color_general"
            const val COLOR_TYPE_WALLPAPER = "color_wallpaper"
            const val COLOR_TYPE_RANDOM = "color_random"
            const val COLOR_TYPE_SOURCE = "color_source"
            const val COLOR_TYPE_CUSTOM = "color_custom"
        }

        /**
         * Not compared in equals, though Gson still writes it into the JSON that isActive
         * compares.
         */
        var colorTypes: ArrayList<String> = ArrayList()
        var angle: Int = 0
        var radial: Float = 1f
        var xOffset: Float = 0.5f
        var yOffset: Float = 0.5f

        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var previewInfo: ColorPreviewInfo

        /**
         * Leaves positions empty; center must hold at least two values, x then y.
         */
        constructor(type: String, colors: IntArray, radial: Float, center: FloatArray) : this(type, colors) {
            this.radial = radial
            xOffset = center[0]
            yOffset = center[1]
        }

        override fun equals(other: Any?): Boolean {
            return if (other is ColorCustomInfo) {
                // Compares colors and positions by content, plus type, angle, offsets and radial;
                // colorTypes and previewInfo are left out.
                colors.contentEquals(other.colors) && other.type == type && positions.contentEquals(other.positions) && other.angle == angle && other.xOffset == xOffset && other.yOffset == yOffset && other.radial == radial
            } else false
        }
    }
}
