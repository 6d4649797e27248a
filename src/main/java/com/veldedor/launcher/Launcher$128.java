/*
 * Click listener that dismisses its dialog; in mode 0 it first adds one to the launcher's static
 * click count, so only taps through a mode 0 listener change the count.
 */
package com.veldedor.launcher;

import android.view.View;

import com.veldedor.launcher.dialog.MaterialDialog;

final class Launcher$128 implements View.OnClickListener {
    public final int mode;
    final MaterialDialog dialog;

    public Launcher$128(MaterialDialog dialog, int mode) {
        this.mode = mode;
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View view){
        switch (mode){
            case 0:
                Launcher.setClickCount(Launcher.getClickCount() + 1);dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
   }
}
