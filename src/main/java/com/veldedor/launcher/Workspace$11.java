/*
 * Animation update listener that blends a cell layout's background alpha between two fixed values,
 * weighting the start value by currentFraction and the target by newFraction.
 */
package com.veldedor.launcher;

final class Workspace$11 extends LauncherAnimatorUpdateListener {
    final CellLayout cl;
    final float currentAlpha;
    final float newBackgroundAlpahs;

    public Workspace$11(CellLayout cellLayout, float currentAlpha, float newBackgroundAlpahs) {
        this.cl = cellLayout;
        this.currentAlpha = currentAlpha;
        this.newBackgroundAlpahs = newBackgroundAlpahs;
    }

    @Override // com.veldedor.launcher.LauncherAnimatorUpdateListener
    public final void onAnimationUpdate(float currentFraction, float newFraction) {
        // E.g. start 0.2, target 1.0 and fractions of 0.5 each give 0.1 + 0.5 = 0.6.
        this.cl.setBackgroundAlpha((this.newBackgroundAlpahs * newFraction) + (this.currentAlpha * currentFraction));
    }
}
