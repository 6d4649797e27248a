package com.veldedor.launcher.hide;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.veldedor.launcher.R;

/** The two-finger button: asks whether a two-finger swipe up should open the hidden apps (a Prime feature). */
public final class HideAppsShowActivity$3 implements View.OnClickListener {
    public final HideAppsShowActivity this$0;

    public HideAppsShowActivity$3(HideAppsShowActivity owner) {
        this.this$0 = owner;
    }

    @Override
    public void onClick(View v) {
        new MaterialAlertDialogBuilder(this$0)
                .setMessage(R.string.hide_apps_two_fingers_message)
                .setPositiveButton(android.R.string.ok, new TwoFingersUpListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
