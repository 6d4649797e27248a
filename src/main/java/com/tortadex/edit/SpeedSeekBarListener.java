/*
 * The casts of owner and target depend on mode, so the constructor's arguments must match the mode
 * or the casts throw. Only onProgressChanged stores anything, so values are applied while the
 * thumb moves, not when it is released.
 */
package com.tortadex.edit;

import android.widget.SeekBar;
import android.widget.TextView;

import com.tortadex.BaseConfigItem;
import com.tortadex.preview.PreviewActivity;

/**
 * Mode 0 edits the selected item in a settings dialog; other modes set a PreviewActivity's video
 * speed.
 */
public final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Object owner, target;

    public SpeedSeekBarListener(int mode, Object owner, Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    private void onTickChange(SeekBar seekBar) {
    }

    private void onStopChange(SeekBar seekBar) {
    }

    private void onStartChange(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                float value = (float) progress;
                EffectSettingsDialog settingsDialog = (EffectSettingsDialog) owner;
                BaseConfigItem selectedItem = settingsDialog.selectedItem;
                if (selectedItem != null) {
                    // The angle is the raw progress, with no scaling.
                    selectedItem.angle = value;
                    ((TextView) target).setText(android.support.v4.media.a_2.e(progress, ""));
                }
                return;
            }
            default: {
                PreviewActivity previewActivity = (PreviewActivity) owner;
                // progress 0..100 maps to a playback speed of 0..2
                previewActivity.videoSpeed = progress / 100.0f * 2.0f + 0.0f;
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the thumb does nothing in either mode; the value set during the drag is the
        // one that stays.
        switch (mode) {
            case 0:
                break;
            default: {
                break;
            }
        }
    }
}
