/*
 * Runnable that calls the launcher's finishBindingItems with the upgrade flag captured at
 * construction.
 */
package com.veldedor.launcher;

final class Launcher$103 implements Runnable {
    final Launcher launcher;
    final boolean upgradePath;

    public Launcher$103(Launcher launcher, boolean z) {
        this.launcher = launcher;
        upgradePath = z;
    }

    @Override
    public final void run() {
        launcher.finishBindingItems(upgradePath);
    }
}
