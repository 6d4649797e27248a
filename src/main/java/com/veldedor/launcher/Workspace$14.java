/*
 * Animation update listener that sets one cell layout's background alpha from the workspace's
 * current and new background-alpha arrays at a fixed index.
 */
package com.veldedor.launcher;

final class Workspace$14 extends LauncherAnimatorUpdateListener {
    final Workspace workspace;
    final int i;
    final CellLayout cl;

    public Workspace$14(Workspace workspace, int i, CellLayout cellLayout) {
        this.workspace = workspace;
        this.i = i;
        this.cl = cellLayout;
    }

    @Override // com.veldedor.launcher.LauncherAnimatorUpdateListener
    public final void onAnimationUpdate(float currentFraction, float newFraction) {
        Workspace workspace = this.workspace;
        int length = Workspace.getCurrentBackgroundAlphas(workspace).length;
        int index = this.i;
        // Both arrays are bounds-checked on every frame, so an index past either array's end
        // leaves the alpha unchanged instead of throwing.
        if (index < length && index < Workspace.getNewBackgroundAlphas(workspace).length) {
            float currentPart = currentFraction * Workspace.getCurrentBackgroundAlphas(workspace)[index];
            // E.g. current 0.0, new 1.0 and fractions 0.75 and 0.25 give 0.25.
            float alpha = newFraction * Workspace.getNewBackgroundAlphas(workspace)[index] + currentPart;
            this.cl.setBackgroundAlpha(alpha);
        }
    }
}
