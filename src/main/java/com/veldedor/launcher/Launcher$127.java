/*
 * Click listener that opens the stored link with UIUtil.gotoGooglePlayByUrl from the stored
 * activity and then dismisses the dialog; activity, link and dialog are all fixed at construction.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.view.View;

import com.veldedor.launcher.dialog.MaterialDialog;
import com.veldedor.launcher.util.UIUtil;

final class Launcher$127 implements View.OnClickListener {
   final Activity activity;
   final String targetLink;
   final MaterialDialog dialog;

   public Launcher$127(Activity activity, String link, MaterialDialog dialog) {
      this.activity = activity;
      this.targetLink = link;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
       UIUtil.gotoGooglePlayByUrl(this.activity, this.targetLink);  dialog.dismiss();
   }
}
