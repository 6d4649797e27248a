package com.veldedor.launcher.hide;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.veldedor.launcher.R;

/** The lock button: asks whether to set or change the pattern that guards the hidden apps. */
public final class HideAppsShowActivity$2 implements View.OnClickListener {
    public final HideAppsShowActivity this$0;

    public HideAppsShowActivity$2(HideAppsShowActivity owner) {
        this.this$0 = owner;
    }

    @Override
    public void onClick(View v) {
        new MaterialAlertDialogBuilder(this$0)
                .setMessage(R.string.hide_apps_lock_message)
                .setPositiveButton(android.R.string.ok, new ChangeUnlockPatternListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
