/*
 * Animation update listener, with the same code as Workspace$14, that blends the workspace's
 * current and new background alphas at index i into one cell layout's background alpha.
 */
package com.veldedor.launcher;

final class Workspace$15 extends LauncherAnimatorUpdateListener {
    final Workspace workspace;
    final int i;
    final CellLayout cl;

    public Workspace$15(Workspace workspace, int i, CellLayout cellLayout) {
        this.workspace = workspace;
        this.i = i;
        this.cl = cellLayout;
    }

    @Override // com.veldedor.launcher.LauncherAnimatorUpdateListener
    public final void onAnimationUpdate(float currentFraction, float newFraction) {
        Workspace workspace = this.workspace;
        int length = Workspace.getCurrentBackgroundAlphas(workspace).length;
        int index = this.i;
        // The arrays are re-read through Workspace's static accessors on each frame; a frame where
        // i is out of range for either one skips the update.
        if (index < length && index < Workspace.getNewBackgroundAlphas(workspace).length) {
            float currentPart = currentFraction * Workspace.getCurrentBackgroundAlphas(workspace)[index];
            float alpha = newFraction * Workspace.getNewBackgroundAlphas(workspace)[index] + currentPart;
            this.cl.setBackgroundAlpha(alpha);
        }
    }
}
