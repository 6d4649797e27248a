/*
 * Click handler for the promo dialog's remind-me-later text: it passes the stored context to
 * e_2.c0 and then dismisses the dialog.
 */
package com.veldedor.launcher.setting.sub;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.e_2;
import com.veldedor.launcher.dialog.MaterialDialog;

final class FirstOptionClickListener implements View.OnClickListener {
    final Context context;
    final MaterialDialog dialog;

    public FirstOptionClickListener(Context context, MaterialDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        e_2.c0(context);
        // Runs only after e_2.c0 returns, so the dialog stays on screen during that call.
        dialog.dismiss();
    }
}
