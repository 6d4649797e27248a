/*
 * Animates the lift of a dragged item by mapping each frame's animated fraction onto a growing
 * pixel offset and a scale between a start and an end value. DragView's constructor builds this
 * listener and attaches it to its 150 ms animator running from 0 to 1. The offsets written back
 * through DragView's static setters are the ones move() and the smooth-follow runnable later add
 * to the touch position.
 */
package com.veldedor.launcher;

import android.animation.ValueAnimator;

final class DragView$1 implements ValueAnimator.AnimatorUpdateListener {
    final DragView dragView;
    final float offsetX;
    final float offsetY;

    final float initialScale;

    final float scale;

    public DragView$1(DragView view, float f, float f2, float f3, float f4) {
        this.dragView = view;
        this.offsetX = f;
        this.offsetY = f2;
        this.initialScale = f3;
        this.scale = f4;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        // The delta is the target offset minus the offset already applied, truncated to whole
        // pixels, so the stored offset and the translation grow by the same amount; for offsetX
        // 20, value 0.5 and stored 7, the delta is 3 and the stored offset becomes 10.
        int deltaX = (int) ((this.offsetX * value) - DragView.getOffsetXOf(this.dragView));
        int deltaY = (int) ((this.offsetY * value) - DragView.getOffsetYOf(this.dragView));
        DragView.setOffsetX(this.dragView, DragView.getOffsetXOf(this.dragView) + ((float) deltaX));
        DragView.setOffsetY(this.dragView, DragView.getOffsetYOf(this.dragView) + ((float) deltaY));
        this.dragView.setScaleX(this.initialScale + ((this.scale - this.initialScale) * value));
        this.dragView.setScaleY(this.initialScale + ((this.scale - this.initialScale) * value));
        // Once the view is detached the animation stops; offsets and scale for this frame are
        // already stored, but the translation is not moved.
        if (this.dragView.getParent() == null) {
            animation.cancel();
            return;
        }
        this.dragView.setTranslationX(this.dragView.getTranslationX() + ((float) deltaX));
        this.dragView.setTranslationY(this.dragView.getTranslationY() + ((float) deltaY));
    }
}
