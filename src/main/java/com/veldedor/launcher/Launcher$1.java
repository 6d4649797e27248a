/*
 * Runs one of four launcher actions picked by the mode fixed at construction; any mode but 0, 1 or
 * 2 focuses the widgets view.
 */
package com.veldedor.launcher;

final class Launcher$1 implements Runnable {
    public final int mode;
    final Launcher launcher;

    public Launcher$1(Launcher launcher, int i) {
        mode=i;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // With no workspace yet, mode 0 simply does nothing.
                if (launcher.mWorkspace != null) {
                    launcher.mWorkspace.buildPageHardwareLayers();
                    return;
                }
                return;
            case 1:
                launcher.onFinishBindingItems();
                return;
            case 2:
                // -1 is Android's unspecified orientation, which releases any fixed orientation.
                launcher.setRequestedOrientation(-1);
                return;
            default:
                launcher.mWidgetsView.requestFocus();
                return;
        }
    }
}
