/*
 * Hosts the hue and saturation sliders in a bottom sheet and routes both of their colour picks to
 * one shared callback handler. The content layout id is kept in the saved state. A sheet
 * re-created through the no-argument constructor can therefore still inflate the same layout.
 */
package com.android.customization.model.color

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.theme.holder.MultiCallbackHandler
import com.veldedor.launcher.R

class ColorPickerFragment : BottomSheetDialogFragment {
    lateinit var colorHubView: ColorPickHueView
    lateinit var satView: ColorPickSatView
    var listener: ColorSelectionListener? = null
    private var layoutId = 0

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId) {
        layoutId = contentLayoutId
    }

    /**
     * The views are looked up only when a content view is created; otherwise the lateinit
     * fields stay unset and reading them throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only an instance without a layout id reads the saved one back.
        if (layoutId == 0 && savedInstanceState != null) {
            layoutId = savedInstanceState.getInt(KEY_LAYOUT_ID)
        }
        // The superclass inflates only a layout given to its constructor; otherwise the saved or
        // passed id is inflated here.
        val view = super.onCreateView(inflater, container, savedInstanceState)
            ?: if (layoutId != 0) inflater.inflate(layoutId, container, false) else null
        if (view != null) {
            // Both lookups throw if the layout lacks either slider id.
            colorHubView = view.findViewById<ColorPickHueView>(R.id.hue_seekbar)!!
            satView = view.findViewById<ColorPickSatView>(R.id.alpha_seekbar)!!
            val delegate = MultiCallbackHandler(this, 7)
            colorHubView.listener = delegate
            satView.listener = delegate
        }
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_LAYOUT_ID, layoutId)
    }

    private companion object {
        const val KEY_LAYOUT_ID = "color_picker_layout_id"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // Dims the screen behind the sheet to one tenth.
        window!!.setDimAmount(0.1f)
        return dialog
    }
}
