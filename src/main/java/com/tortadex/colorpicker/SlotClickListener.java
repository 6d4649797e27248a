package com.tortadex.colorpicker;

import android.view.View;

/**
 * Takes a click on a row that has no action of its own: kind 2 is the notification centre's dim
 * row, where only its icon acts.
 */
public final class SlotClickListener implements View.OnClickListener {
    public final int kind;

    public SlotClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
