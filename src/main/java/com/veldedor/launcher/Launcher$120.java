/*
 * Animator listener that, when the animation ends, removes the folder icon from whichever
 * workspace cell layout holds it, then deletes the folder's contents from the database.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Launcher$120 extends AnimatorListenerAdapter {
   final Launcher launcher;
   final FolderIcon folderIcon;
   final FolderInfo folderInfo;

   public Launcher$120(Launcher launcher, FolderIcon folderIcon, FolderInfo folderInfo) {
      this.launcher = launcher;
      this.folderIcon = folderIcon;
      this.folderInfo = folderInfo;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      // The parent layout is looked up at end time rather than stored.
      this.launcher.mWorkspace.getParentCellLayoutForView(this.folderIcon).removeView(this.folderIcon);
      LauncherModel.deleteFolderContentsFromDatabase(this.launcher, this.folderInfo);
   }
}
