package com.tortadex.colorpicker;

import android.view.View;

/**
 * Takes a click so that it does not fall through to the views behind: kind 1 is the control
 * centre's expanded music section, whose taps must not close it.
 */
public final class ClickConsumer implements View.OnClickListener {
    public final int kind;

    public ClickConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
