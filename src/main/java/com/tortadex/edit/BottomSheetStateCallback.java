/*
 * Watches a settings sheet. Whenever a drag starts, it sets the sheet straight to state 4, so a
 * user drag does not carry the sheet along.
 */
package com.tortadex.edit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final EffectSettingsDialog owner;

    public BottomSheetStateCallback(EffectSettingsDialog settingsDialog) {
        super();
        owner = settingsDialog;
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        // If behavior is null, state changes are ignored.
        if (owner.behavior != null && newState == BottomSheetBehavior.STATE_DRAGGING) {
            owner.behavior.setState(4);
        }
    }
}
