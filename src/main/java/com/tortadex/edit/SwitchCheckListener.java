/*
 * Reacts to a switch toggle on one of two screens, and the constructor used decides the mode. The
 * GifItem constructor sets mode 0, where checking the switch disables the containers of the
 * frame-time fields. The settings-dialog constructor sets mode 1, where the switch enables three
 * seek bars and marks the selected effect as adjustable. The same fields hold different types in
 * each mode, so each branch casts them the way its constructor stored them.
 */
package com.tortadex.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.tortadex.BaseConfigItem;
import com.tortadex.gif.GifItem;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final View primaryView; public final View secondaryView;
    public final Object owner; public final Object target; public final int mode;

    public SwitchCheckListener(EffectSettingsDialog settingsDialog, AppCompatSeekBar editText, AppCompatSeekBar switchCompat, AppCompatSeekBar seekBar) {
        mode = 1;
        owner = settingsDialog;
        target = editText;
        primaryView = switchCompat;
        secondaryView = seekBar;
    }

    public SwitchCheckListener(GifItem gifItem, EditText editText, EditText switchCompat, EditText seekBar) {
        mode = 0;
        target = gifItem;
        primaryView = editText;
        secondaryView = switchCompat;
        // In mode 0, owner holds the third EditText, not a dialog.
        owner = seekBar;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (mode) {
            case 0: {
                // When the frame time is locked, the first field is always disabled and only its
                // parent follows the switch.
                if (((GifItem) target).durationLocked) {
                    ((EditText) this.primaryView).setEnabled(false);
                    ((ViewGroup) ((EditText) this.primaryView).getParent()).setEnabled(!checked);
                }

                ((ViewGroup) ((EditText) this.secondaryView).getParent()).setEnabled(!checked);
                ((ViewGroup) ((EditText) this.owner).getParent()).setEnabled(!checked);
                break;
            }
            default: {
                ((AppCompatSeekBar) target).setEnabled(checked);
                ((AppCompatSeekBar) primaryView).setEnabled(checked);
                ((AppCompatSeekBar) secondaryView).setEnabled(checked);
                BaseConfigItem selectedItem = ((EffectSettingsDialog) owner).selectedItem;
                if (selectedItem != null) {
                    // The flag is stored only when an effect is selected; the seek bars change
                    // either way.
                    selectedItem.adjustable = checked;
                }
            }
        }
        return;
    }
}
