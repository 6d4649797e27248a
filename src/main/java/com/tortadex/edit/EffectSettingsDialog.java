/*
 * Shows a bottom sheet that edits the selected layer item and lists items in a horizontal picker
 * below the controls. onCreateView inflates the layout, runs bindSettings and then attaches the
 * picker adapter and the previous and next buttons. bindSettings loads the item's scale, angle,
 * adjustable flag and x, y and z values into seek bars, a switch and labels, and inflates extra
 * inputs when the item is a GifItem. selectedItem and the item lists must be set before the view
 * is created, because both bindSettings and the adapter read them straight away. onCreateDialog
 * and onStart remove the dim, stretch the sheet to full height and stop it being hidden.
 */
package com.tortadex.edit;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tortadex.BaseConfigItem;
import com.tortadex.R;
import com.tortadex.gif.GifItem;

import app.ui.callbacks.EffectRenderer;
import ui.listeners.ClickHandler;

import java.util.ArrayList;

public class EffectSettingsDialog extends BottomSheetDialogFragment {

    public final BottomSheetStateCallback callbacks;
    public ArrayList categoryItems;
    public ArrayList presetItems;
    public ArrayList subItems;
    public ArrayList effectItems;
    public EffectRenderer effectContainer;
    public BaseConfigItem selectedItem;
    public View rootView;
    public BottomSheetBehavior behavior;

    public EffectSettingsDialog() {
        callbacks = new BottomSheetStateCallback(this);
    }

    /**
     * Can run again for another layer on the same rootView. For the scale and angle bars the
     * listener is removed before setProgress, so loading a value does not reach the change
     * handler, and is attached again afterwards.
     */
    public final void bindSettings() {
        AppCompatSeekBar scaleSeekBar = rootView.findViewById(R.id.sb1);
        scaleSeekBar.setOnSeekBarChangeListener(null);
        scaleSeekBar.setMax(100);
        TextView valueText = rootView.findViewById(R.id.sb_txt1);
        // The cast truncates and the bar clamps to its 0..100 range: a scale of 0.756 gives 75,
        // and 1.5 gives 100.
        scaleSeekBar.setProgress((int) (selectedItem.scale * 100));
        // The label shows the bar's progress after clamping, so a scale of 1.5 reads 100.
        valueText.setText("" + scaleSeekBar.getProgress());
        scaleSeekBar.setOnSeekBarChangeListener(new LabelSeekBarListener(this, valueText, 0));

        AppCompatSeekBar angleSeekBar = rootView.findViewById(R.id.sb5);
        // The maximum is raised before setProgress; with the default maximum of 100, an angle of
        // 270 would be clamped to 100.
        angleSeekBar.setMax(360);
        angleSeekBar.setOnSeekBarChangeListener(null);
        angleSeekBar.setProgress((int) selectedItem.angle);
        TextView angleText = rootView.findViewById(R.id.sb_txt5);
        // The label takes the item's angle directly rather than the bar's clamped progress.
        angleText.setText("" + (int) selectedItem.angle);
        angleSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(0, this, angleText));

        SwitchCompat rainbowSwitch = rootView.findViewById(R.id.sw2);
        AppCompatSeekBar rainbowSb1 = rootView.findViewById(R.id.sb1_1);
        AppCompatSeekBar rainbowSb2 = rootView.findViewById(R.id.sb2_1);
        AppCompatSeekBar rainbowSb3 = rootView.findViewById(R.id.sb3_1);
        rainbowSb1.setOnSeekBarChangeListener(null);
        rainbowSb2.setOnSeekBarChangeListener(null);
        rainbowSb3.setOnSeekBarChangeListener(null);
        TextView rainbowTxt1 = rootView.findViewById(R.id.sb_txt1_1);
        TextView rainbowTxt2 = rootView.findViewById(R.id.sb_txt2_1);
        TextView rainbowTxt3 = rootView.findViewById(R.id.sb_txt3_1);
        // The listener is attached before setChecked, so setting the switch reaches it when the
        // checked state changes.
        rainbowSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, rainbowSb1, rainbowSb2, rainbowSb3));
        if (selectedItem != null) {
            rainbowSwitch.setChecked(selectedItem.adjustable);
        }
        // The switch's listener runs only on a change, so the bars take the layer's state here.
        rainbowSb1.setEnabled(selectedItem.adjustable);
        rainbowSb2.setEnabled(selectedItem.adjustable);
        rainbowSb3.setEnabled(selectedItem.adjustable);

        rainbowSb1.setOnSeekBarChangeListener(new AlphaSeekBarListener(this, rainbowTxt1));
        rainbowSb2.setOnSeekBarChangeListener(new ScaleSeekBarListener(this, rainbowTxt2));
        rainbowSb3.setOnSeekBarChangeListener(new LabelSeekBarListener(this, rainbowTxt3, 1));

        // The listeners are already attached here, so any setProgress that changes a bar reaches
        // them. Values map as value times 10 plus 10: -1.0 gives 0, 0 gives 10, 0.5 gives 15.
        rainbowSb1.setProgress((int) (selectedItem.xValue * 10 + 10));
        rainbowSb2.setProgress((int) (selectedItem.yValue * 10 + 10));
        rainbowSb3.setProgress((int) (selectedItem.zValue * 10 + 10));

        ViewGroup gifContainer = rootView.findViewById(R.id.group_gif);
        // The last layer's GIF controls go, so a GIF layer shows one set and another layer none.
        gifContainer.removeAllViews();
        if (selectedItem instanceof GifItem) {
            GifItem gifItem = (GifItem) selectedItem;
            // Inflated with attachToRoot true, so the new inputs sit inside gifContainer and are
            // found through it below.
            LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_gif, gifContainer, true);

            SwitchCompat gifVisibilitySwitch = gifContainer.findViewById(R.id.gif_visibility_switch);
            EditText gifDurationInput = gifContainer.findViewById(R.id.gif_duration);
            EditText gifAlphaInput = gifContainer.findViewById(R.id.item_alpha);
            EditText gifSpeedInput = gifContainer.findViewById(R.id.gif_speed);

            gifDurationInput.addTextChangedListener(new InputTextWatcher(gifItem, 0));

            // A locked duration disables both the input and its parent layout.
            if (gifItem.durationLocked) {
                gifDurationInput.setEnabled(false);
                ViewGroup durationLayout = (ViewGroup) gifDurationInput.getParent();
                durationLayout.setEnabled(false);
            }
            // The GIF switch gets its own listener built from the GIF item and its three inputs.
            gifVisibilitySwitch.setOnCheckedChangeListener(new SwitchCheckListener(gifItem, gifDurationInput, gifAlphaInput, gifSpeedInput));

            EditTextWatcher alphaWatcher = new EditTextWatcher(gifItem, 0);
            ItemAltWatcher speedWatcher = new ItemAltWatcher(gifItem);
            gifAlphaInput.addTextChangedListener(alphaWatcher);
            gifSpeedInput.addTextChangedListener(speedWatcher);
        } else {
            // Removed from its parent once; on later calls the view is gone, and the null check
            // keeps this from failing.
            View emptyView = rootView.findViewById(R.id.empty);
            if (emptyView != null) {
                ViewGroup parent = (ViewGroup) emptyView.getParent();
                parent.removeView(emptyView);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment adds the returned view itself. rootView must be
        // set before bindSettings, which finds every control through it.
        rootView = inflater.inflate(R.layout.layout_dialog, container, false);
        bindSettings();
        View view = rootView;
        EffectPickerAdapter adapter = new EffectPickerAdapter(this);

        // The picker scrolls horizontally and shares the adapter with the previous and next
        // buttons.
        RecyclerView recyclerView = view.findViewById(R.id.item_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                getContext(), RecyclerView.HORIZONTAL, false));

        recyclerView.setAdapter(adapter);

        ImageView btnPrevious = view.findViewById(R.id.btn_previous);
        ImageView btnNext = view.findViewById(R.id.btn_next);

        btnPrevious.setOnClickListener(new ActionClickListener(0, this, adapter));
        btnNext.setOnClickListener(new ClickHandler(1, this, adapter));

        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A dim amount of 0 leaves the content behind the sheet undimmed.
        dialog.getWindow().setDimAmount(0.0f);
        return dialog;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The Material bottom sheet's container view inside the dialog.
            View sheet = getDialog().findViewById(R.id.design_bottom_sheet);
            // MATCH_PARENT makes the sheet as tall as the window.
            sheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
            // The local shadows the behavior field, which this method never assigns. A
            // non-hideable sheet can't be dragged or collapsed away.
            behavior.setHideable(false);
        }
        View v = getView();
        if (v != null) {
            // Posted to the view's message queue, so the runnable runs after onStart returns
            // rather than inside it.
            v.post(new androidx.lifecycle.b_2(6, this, v));
        }
    }
}
