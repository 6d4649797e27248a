/*
 * The action id selects the step. Id 0 hands a new LauncherRunnable with id 1 to TaskExecutor, and
 * every other id runs the launcher's delayed task directly.
 */
package com.veldedor.launcher;

import app.flags.TaskExecutor;

public final class LauncherTask implements Runnable {
   public final int actionId;
   public final Launcher launcher;

   public LauncherTask(Launcher launcher, int someValue) {
      this.actionId = someValue;
      this.launcher = launcher;
   }

   @Override
   public final void run() {
      switch(actionId) {
         case 0:
            TaskExecutor.execute(new LauncherRunnable(launcher, 1));
            break;
         default:
            Launcher.runDelayedTask(launcher);
      }
   }
}
