package com.android.customization.model.color

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.theme.holder.MultiCallbackHandler

class ColorPickerFragment : BottomSheetDialogFragment {
    lateinit var colorHubView: ColorPickHueView
    lateinit var satView: ColorPickSatView
    var listener: ColorSelectionListener? = null

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * The views are looked up only when the superclass returns a view; otherwise the lateinit
     * fields stay unset and reading them throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            colorHubView = view.findViewById<ColorPickHueView>(2131362882)!!
            satView = view.findViewById<ColorPickSatView>(2131361936)!!
            // One handler serves both sliders, so hue and saturation picks arrive through the same
            // callback.
            val delegate = MultiCallbackHandler(this, 7)
            colorHubView.listener = delegate
            satView.listener = delegate
        }
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // The low dim amount keeps the content behind the sheet mostly visible.
        window!!.setDimAmount(0.1f)
        return dialog
    }
}
