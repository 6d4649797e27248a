/*
 * Runnable with three actions picked by mode: hide the notification bar, report to the analytics
 * agent and then kill the process, or, for any other mode, run a Cling$1 task on the UI thread.
 */
package com.veldedor.launcher;

import com.umeng.analytics.MobclickAgent;

final class Launcher$122 implements Runnable {
    public final int mode;
    final Launcher launcher;

    public Launcher$122(Launcher launcher, int i) {
        mode=i;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                launcher.hideNotificationBar();
                return;
            case 1:
                MobclickAgent.onKillProcess(launcher);
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            default:
                launcher.runOnUiThread(new Cling$1(this, 7));
        }
    }
}
