package com.veldedor.widget.flip;

import androidx.activity.OnBackPressedCallback;

/**
 * Back while the flip widget sheet shows its panel of widgets to add: the panel closes (the sheet stays) and this
 * callback leaves the dispatcher.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final FlipWidgetConfigBottomSheet sheet;

    public BackPressedCallback(FlipWidgetConfigBottomSheet sheet) {
        super(true);
        this.sheet = sheet;
    }

    @Override
    public void handleOnBackPressed() {
        FlipWidgetConfigBottomSheet.hideWidgetContainer(sheet);
        remove();
    }
}
