/*
 * Maps a seek bar position to the selected effect's y value by subtracting 10 and dividing by 10,
 * and shows the value in a label.
 */
package com.tortadex.edit;

import android.widget.SeekBar;
import android.widget.TextView;

public final class ScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final EffectSettingsDialog owner;

    public ScaleSeekBarListener(EffectSettingsDialog dialog, TextView label) {
        owner = dialog;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        progress -= 10;
        // Example: progress 15 gives 5 and then 0.5; progress 0 gives -1.0. The label updates
        // whether or not an item is selected.
        float value = progress / 10.0f;
        label.setText(String.valueOf(value));
        // The value is only stored when an item is selected.
        if (owner.selectedItem != null) {
            owner.selectedItem.yValue = value;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
