/*
 * Runnable whose work depends on the mode given at construction. Mode 0 starts the owner's pending
 * task, if there is one, and then posts the owner's repeat runnable on the owner's handler after
 * five seconds. Any other mode reports the process kill to the analytics agent and then kills the
 * app's own process.
 */
package com.veldedor.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class LauncherSetting$1 implements Runnable {
    public final int mode;
    final LauncherSetting owner;
    public LauncherSetting$1(LauncherSetting launcherSetting, int i) {
        this.owner = launcherSetting;
        this.mode = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                if (LauncherSetting.getPendingTask(owner) != null) {
                	LauncherSetting.getPendingTask(this.owner).start();
                }
                // The post happens whether or not a pending task existed, so the repeat runnable
                // is scheduled in either case.
                this.owner.mHandler.postDelayed(LauncherSetting.getRepeatRunnable(this.owner), 5000);
                break;
            default:
                // Analytics is told first because nothing runs after killProcess ends the process.
                MobclickAgent.onKillProcess(this.owner);
                Process.killProcess(Process.myPid());
                break;
        }
    }
}
