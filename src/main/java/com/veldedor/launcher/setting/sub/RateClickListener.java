/*
 * Click handler for the promo dialog's rate text: it calls LauncherSetting.rate with the stored
 * context and then dismisses the dialog.
 */
package com.veldedor.launcher.setting.sub;

import android.content.Context;
import android.view.View;

import com.veldedor.launcher.LauncherSetting;
import com.veldedor.launcher.dialog.MaterialDialog;

final class RateClickListener implements View.OnClickListener {
    final Context context;
    final MaterialDialog dialog;

    public RateClickListener(final Context context, MaterialDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        LauncherSetting.rate(context);
        dialog.dismiss();
    }
}
