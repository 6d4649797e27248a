/*
 * A click listener that forwards every click to the held CustomThemeActivity's onBackPressed, so a
 * view behaves like the system back action.
 */
package com.android.customization.picker.theme;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public final CustomThemeActivity activity;

    public BackClickListener(final CustomThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
