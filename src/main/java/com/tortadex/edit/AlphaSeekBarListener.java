/*
 * Turns a seek bar position into the selected effect's x value and shows it in a label. It uses
 * the same subtract-10, divide-by-10 mapping as the y and z seek bars.
 */
package com.tortadex.edit;

import android.widget.SeekBar;
import android.widget.TextView;

public final class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final EffectSettingsDialog owner;

    public AlphaSeekBarListener(EffectSettingsDialog dialog, TextView label) {
        this.owner = dialog;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float value;
        // Progress 10 gives x 0.0 and 20 gives 1.0; values below 10 give a negative x.
        progress -= 10;
        value = progress / 10.0f;
        // The label updates even when no item is selected, so it can show a value that is not
        // stored anywhere.
        label.setText(String.valueOf(value));
        if (owner.selectedItem != null) {
            owner.selectedItem.xValue = value;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
