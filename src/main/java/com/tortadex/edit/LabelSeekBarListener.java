/*
 * Seek bar listener for an effect settings dialog, chosen by mode. Mode 0 sets the selected item's
 * scale from a percentage. Any other mode sets its z value with the subtract-10, divide-by-10
 * mapping.
 */
package com.tortadex.edit;

import android.widget.SeekBar;
import android.widget.TextView;

public final class LabelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final int mode;
    public final EffectSettingsDialog owner;

    public LabelSeekBarListener(EffectSettingsDialog dialog, TextView label, int mode) {
        this.mode = mode;
        owner = dialog;
        this.label = label;
    }

    private void onStartChange(SeekBar seekBar) {
    }

    private void onStopChange(SeekBar seekBar) {
    }

    private void onTickChange(SeekBar seekBar) {
    }

    private void onCommitChange(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                // In mode 0 the label changes only when an item is selected; the other mode
                // updates it even without one.
                if (owner.selectedItem != null) {
                    // Progress is a percentage: 50 gives scale 0.5, and the label shows the raw 50.
                    owner.selectedItem.scale = progress * 0.01f;
                    label.setText(android.support.v4.media.a_2.e(progress, ""));
                }
                return;
            default:
                // Example: progress 25 becomes 15 and then z 1.5; progress 0 gives -1.0.
                progress -= 10;
                float value = progress / 10.0f;
                label.setText(String.valueOf(value));
                if (owner.selectedItem != null) {
                    owner.selectedItem.zValue = value;
                }
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
