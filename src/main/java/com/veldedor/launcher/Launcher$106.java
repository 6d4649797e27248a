/*
 * Runnable that holds the package names, app infos and removed flag given at construction and
 * passes them unchanged to the launcher's bindComponentsRemoved when run.
 */
package com.veldedor.launcher;

import java.util.ArrayList;

final class Launcher$106 implements Runnable {
   final Launcher launcher;
   final ArrayList packageNames;
   final ArrayList appInfos;
   final boolean packageRemoved;

   public Launcher$106(Launcher launcher, ArrayList packageNames, ArrayList appInfos, boolean packageRemoved) {
      this.launcher = launcher;
      this.packageNames = packageNames;
      this.appInfos = appInfos;
      this.packageRemoved = packageRemoved;
   }

   @Override
   public final void run() {
      this.launcher.bindComponentsRemoved(this.packageNames, this.appInfos, this.packageRemoved);
   }
}
