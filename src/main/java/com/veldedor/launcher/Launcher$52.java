/*
 * Frees an app widget id away from the calling thread by running the app widget host's
 * deleteAppWidgetId inside a thread named deleteAppWidgetId; the caller must start it.
 */
package com.veldedor.launcher;

final class Launcher$52 extends Thread {
    final Launcher launcher;
    final int appWidgetId;

    public Launcher$52(Launcher launcher, final int appWidgetId) {
        super("deleteAppWidgetId");
        this.launcher = launcher;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public final void run() {
        launcher.getAppWidgetHost().deleteAppWidgetId(appWidgetId);
    }
}
