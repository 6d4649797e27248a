/*
 * Builds the icon-shape picker panel of the theme preview. onCreateView takes the ThemeConfig from
 * the host activity and fills shapeItems with preset shapes, or one default entry, followed by 30
 * fixed named shapes. It then wires a paged grid, page indicators, mask and stroke-colour radio
 * groups, a scale seek bar and buttons to helper listener classes. Each widget is set from the
 * saved config before its listener is attached, so restoring state fires no callbacks. Mask
 * changes write into config and call loadShapes, which renders previews on the IO dispatcher and
 * then refreshes the adapter on the main thread inside scope, which onDestroy cancels.
 */
package app.shape.preview


import com.veldedor.launcher.R
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.colorpicker2.ColorPickerDelegate
import app.layoutbinding.FragmentShapeBinding
import app.imaging.support.DeviceUtils
import app.imaging.support.DrawableSet
import app.imaging.support.ThemeConfig
import app.bitmap.ShapeType
import com.welrovan.theme.store.ThemePreviewActivity
import model.ShareTarget
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Serves as its own CoroutineScope and as the listener of the mask radio group.
 */
class ShapeSelectFragment :
    Fragment(),
    CoroutineScope,
    RadioGroup.OnCheckedChangeListener {

    /**
     * Main-dispatcher scope behind coroutineContext, so a bare launch in this class runs on the
     * main thread.
     */
    val scope = MainScope()
    lateinit var binding: FragmentShapeBinding

    val savedShapes = arrayListOf<ShareTarget>()
    /**
     * Rebuilt on each onCreateView: presets or one default entry come first, then the fixed
     * shapes, whose keys are matched against the saved shape.
     */
    val shapeItems = arrayListOf<ShapeItem>()

    init {
        // constructed only for its side effects
        ColorSelectListener(this)
    }

    /**
     * Position in shapeItems of the selected shape; as a field it keeps its earlier value when the
     * key search in onCreateView finds no match.
     */
    var selectedIndex = 0

    /**
     * Together with rowCount this gives 8 items per pager page, used to count pages and indicator
     * dots.
     */
    val columnCount = 2
    val rowCount = 4
    lateinit var adapter: ShapeAdapter
    /**
     * Set from the host activity only while null, so it survives view recreation. Most code
     * dereferences it with !!, so it must be set before loadShapes or onCheckedChanged run.
     */
    var config: ThemeConfig? = null
    lateinit var displayMetrics: DisplayMetrics
    var selectedButton: CompoundButton? = null
    var scale = 1f


    /**
     * Only emptiness matters: "" disables every mask and colour control and both labels, while any
     * non-empty string enables them.
     */
    fun updateControlsEnabled(shapeString: String) {
        val hasShape = shapeString.isNotEmpty()

        binding.maskGroup.isEnabled = hasShape
        binding.colorGroup.isEnabled = hasShape
        binding.maskOnButton.isEnabled = hasShape
        binding.maskOffButton.isEnabled = hasShape

        binding.customColorButton.isEnabled = hasShape
        binding.noColorButton.isEnabled = hasShape
        binding.translucentColorButton.isEnabled = hasShape
        binding.whiteColorButton.isEnabled = hasShape
        binding.pickColorButton.isEnabled = hasShape

        binding.maskLabel.isEnabled = hasShape
        binding.colorLabel.isEnabled = hasShape
    }

    /**
     * Needs adapter and config to be set. invokeOnCompletion runs whether rendering finished,
     * failed or was cancelled, and the refresh is launched back onto the main-thread scope. After
     * scope is cancelled, that launch does not run its body.
     */
    fun loadShapes() {
        launch(Dispatchers.IO) {
            // renders the preview icons with the current shape settings off the main thread
            adapter.renderIcons(config!!)
        }.invokeOnCompletion {
            launch { adapter.notifyDataSetChanged() }
        }
    }

    /**
     * Delegates to scope, so cancelling scope cancels every launch made through this fragment.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Writes the mask choice into the first entry of config.iconShapeAdapterFlags, then re-renders
     * the previews for any checked id.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.mask_on_button -> {
                config!!.iconShapeAdapterFlags[0] = true
            }
            R.id.tab_group -> {
                config!!.iconShapeAdapterFlags[0] = false
            }
        }
        loadShapes()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayMetrics = resources.displayMetrics
    }

    override fun onDestroy() {
        // Cancels this fragment's pending and running coroutines, including the adapter refresh
        // queued after rendering.
        scope.cancel()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The cast requires the host to be a ThemePreviewActivity; any other host throws
        // ClassCastException.
        if (config == null) config = (activity as ThemePreviewActivity).themeUtil

        binding = DataBindingUtil.inflate(inflater, R.layout.theme_preview_config_layout, container, false)

        // Gives the top bar a top padding equal to the status bar height.
        binding.topBar.setPadding(
            binding.topBar.left,
            DeviceUtils.getStatusBarHeight(activity),
            binding.topBar.right,
            binding.topBar.bottom
        )

        ThemePreviewActivity.previewCache.also {
            // The activity's cached previews replace the list on every view creation.
            savedShapes.clear()
            if (it.size > 0) savedShapes.addAll(it)
        }

        // Maps the stored scale to seek-bar progress: 1.0 gives 100 - 80 = 20 and 0.8 gives 0.
        // This is set before the seek-bar listener is attached, so it does not reach that
        // listener.
        binding.scaleSeekBar.progress = Math.round(config!!.contentSizeScale * 100 - 80)

        // Read before the items are built; it is used at the end to decide whether the controls
        // are enabled.
        val shapeType = config!!.iconShape

        adapter = ShapeAdapter(this, requireContext())
        binding.previewList.adapter = adapter
        binding.previewList.layoutManager = adapter.layoutManager
        binding.previewList.addItemDecoration(adapter.decoration)

        // Starts with the controls disabled and mask off; both are corrected further down from
        // config.
        updateControlsEnabled("")
        binding.maskOffButton.isChecked = true

        // Each entry must be a DrawableSet or the cast throws; entry 0 is titled Theme1.
        var holder: ArrayList<Any?> = config!!.presetShapes
        shapeItems.clear()

        if (holder.isNotEmpty()) {
            holder.forEachIndexed { index, any ->
                val name = "Theme${index + 1}"

                val icon: Drawable = (any as DrawableSet).normalDrawable

                ShapeItem().also {
                    it.title = name
                    it.icon = icon
                    // Presets and the default entry get an empty key, unlike the named shapes
                    // added below.
                    it.key = ""
                    it.drawableSet = any
                }.let(shapeItems::add)
            }
        } else {
            shapeItems.add(
                ShapeItem(
                    "Default Shape",
                    icon = R.drawable.background_96_adaptive_overlay_1,
                    ""
                )
            )
        }

        // The 30 named shapes follow in fixed order, so with no presets the list holds 31 items.
        shapeItems.add(ShapeItem(getString(R.string.square), icon = R.drawable.ic_01_square_shape, "square"))
        shapeItems.add(ShapeItem(getString(R.string.circle), icon = R.drawable.ic_00_circle_shape, "circle"))
        shapeItems.add(ShapeItem(getString(R.string.squircle), icon = R.drawable.ic_02_squircle_shape, "squircle"))
        shapeItems.add(ShapeItem(getString(R.string.round_square), icon = R.drawable.ic_06_shape_7, "round_square"))
        shapeItems.add(ShapeItem(getString(R.string.teardrop), icon = R.drawable.ic_03_teardrop_shape, "teardrop"))
        shapeItems.add(ShapeItem(getString(R.string.hexogan), icon = R.drawable.ic_04_hexagon_shape, "hexagon"))

        shapeItems.add(ShapeItem(getString(R.string.shape4), icon = R.drawable.ic_all_shape4, "shape4"))
        shapeItems.add(ShapeItem(getString(R.string.shape_amber), icon = R.drawable.ic_all_amber, "amber"))
        shapeItems.add(ShapeItem(getString(R.string.stamp), icon = R.drawable.ic_07_stamp, "stamp"))
        shapeItems.add(ShapeItem(getString(R.string.octagon), icon = R.drawable.ic_05_octagon_shape, "octagon"))
        shapeItems.add(ShapeItem(getString(R.string.lemon), icon = R.drawable.ic_08_lemon, "lemon"))
        shapeItems.add(ShapeItem(getString(R.string.hive), icon = R.drawable.ic_09_hive, "hive"))
        shapeItems.add(ShapeItem(getString(R.string.round_pentagon), icon = R.drawable.ic_10_round_pentagon, "round_pentagon"))
        shapeItems.add(ShapeItem(getString(R.string.round_rectangle), icon = R.drawable.ic_11_rounded_rectangular, "round_rectangle"))
        shapeItems.add(ShapeItem(getString(R.string.heart), icon = R.drawable.ic_12_heart, "heart"))
        shapeItems.add(ShapeItem(getString(R.string.star), icon = R.drawable.ic_13_star, "star"))

        shapeItems.add(ShapeItem(getString(R.string.shape1), icon = R.drawable.ic_14_shape_01, "shape1"))
        shapeItems.add(ShapeItem(getString(R.string.shape2), icon = R.drawable.ic_15_shape_02, "shape2"))
        shapeItems.add(ShapeItem(getString(R.string.shape3), icon = R.drawable.ic_16_shape_03, "shape3"))
        shapeItems.add(ShapeItem(getString(R.string.shape5), icon = R.drawable.ic_17_shape_05, "shape5"))
        shapeItems.add(ShapeItem(getString(R.string.shape6), icon = R.drawable.ic_18_shape_06, "shape6"))
        shapeItems.add(ShapeItem(getString(R.string.shape7), icon = R.drawable.ic_19_shape_07, "shape7"))
        shapeItems.add(ShapeItem(getString(R.string.shape8), icon = R.drawable.ic_20_shape_08, "shape8"))
        shapeItems.add(ShapeItem(getString(R.string.shape9), icon = R.drawable.ic_21_shape_09, "shape9"))
        shapeItems.add(ShapeItem(getString(R.string.shape10), icon = R.drawable.ic_22_shape_010, "shape10"))

        shapeItems.add(ShapeItem(getString(R.string.shape11), icon = R.drawable.ic_23_shape_011, "shape11"))
        shapeItems.add(ShapeItem(getString(R.string.shape12), icon = R.drawable.ic_24_shape_012, "shape12"))
        shapeItems.add(ShapeItem(getString(R.string.shape13), icon = R.drawable.ic_25_shape_013, "shape13"))
        shapeItems.add(ShapeItem(getString(R.string.shape14), icon = R.drawable.ic_26_shape_014, "shape14"))
        shapeItems.add(ShapeItem(getString(R.string.shape15), icon = R.drawable.ic_27_shape_015, "shape15"))

        val savedShapeType = config!!.iconShape

        // A positive shapeIndex, or no saved shape, makes shapeIndex the selection. Otherwise the
        // saved shape's name from iconShapeToName is searched among the keys; for example,
        // shapeIndex 0 with a saved shape goes to the key search.
        if (config!!.shapeIndex > 0 || savedShapeType == null || savedShapeType == ShapeType.NONE) {
            selectedIndex = config!!.shapeIndex
        } else {
            val shapeForSaved = com.bumptech.glide.d.iconShapeToName(savedShapeType)

            // Each matching item overwrites selectedIndex, so the last match decides; with no
            // match the value is left unchanged.
            shapeItems.forEach {
                if (it.key == shapeForSaved) selectedIndex = shapeItems.indexOf(it)
            }
        }

        binding.shapePager.adapter = ShapePagerAdapter(this)
        // Page count is the ceiling of items / 8: 31 items give 3 full pages plus 1 for the 7 left
        // over, so 4. It is held in an IntRef so ShapePageChangeListener reads the same value.
        val np = Ref.IntRef()
        np.element = shapeItems.size / (rowCount * columnCount)
        if (shapeItems.size % (rowCount * columnCount) > 0) {
            np.element += 1
        }

        // Adds one indicator dot per page, in page order.
        for (i in 0 until np.element) {
            val image = ImageView(activity)
            binding.pageIndicator.addView(image)
            image.setImageResource(R.drawable.indicator_white_24)
        }

        val pageChange = ShapePageChangeListener(np, this)

        binding.shapePager.registerOnPageChangeCallback(pageChange)

        config!!.let { config ->

            when {
                // Order matters: auto-fit wins over any stored colour, and only a colour matching
                // none of the listed cases checks the pick button.
                config.shapeStrokeColorAutoFit -> binding.colorGroup.check(R.id.custom_color_button)

                config.shapeStrokeColor == Color.TRANSPARENT -> binding.colorGroup.check(R.id.no_color_button)

                // semi-transparent white
                config.shapeStrokeColor == 0x88FFFFFF.toInt() -> binding.colorGroup.check(R.id.translucent_color_button)

                config.shapeStrokeColor == Color.WHITE -> binding.colorGroup.check(R.id.white_color_button)

                else -> binding.colorGroup.check(R.id.pick_color_button)
            }

            // Only an explicit true checks mask on; false or null leaves it off.
            if (config.iconShapeAdapterFlags[0] == true) binding.maskOnButton.isChecked = true
            else binding.maskOffButton.isChecked = true
        }

        // Attached only after the restored checks above, so restoring them triggers neither
        // onCheckedChanged nor the colour listener.
        binding.maskGroup.setOnCheckedChangeListener(this)

        val listener = ShapeToggleListener(this)

        binding.colorGroup.setOnCheckedChangeListener(listener)

        binding.pickColorButton.setOnClickListener(ClickListener(this, 0))
        // A colour dialog brought back with the panel (turned) picks for it, as the one the button opens does.
        (requireActivity().fragmentManager.findFragmentByTag("colorDialog") as? ColorPickerDelegate)?.colorListener = ColorSelectListener(this)

        binding.applyButton.setOnClickListener(ShapeClickListener(this, 0))

        binding.doneButton.setOnClickListener(ShapeClickListener2(this, 0))

        // Enables the mask and colour controls only when the config already held a shape at view
        // creation.
        if (shapeType != ShapeType.NONE && shapeType != null) updateControlsEnabled("hasShape")

        binding.scaleSeekBar.setOnSeekBarChangeListener(ShapeSeekBarListener(this, 0))

        return binding.root
    }
}
