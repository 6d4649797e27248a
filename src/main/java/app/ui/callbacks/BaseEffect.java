/*
 * Base for an effect driven by lifecycle, size, touch and draw callbacks; subclasses must supply
 * update, onSizeChanged and onDraw, while every other hook does nothing by default.
 */
package app.ui.callbacks;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public abstract class BaseEffect {
    public float strength;
    public final float[] colorComponents;
    public BaseEffect() {
        // The array is final and always holds three entries, so only its contents can change.
        this.colorComponents = new float[3];
    }
    public boolean onTouchEvent(MotionEvent event, int[] location) {
        // Returns false by default, so the event is reported as not handled.
        return false;
    }
    public void onPause() {
    }

    public abstract void update();

    public void onSurfaceChanged(SurfaceHolder holder) {
    }

    public void draw(Canvas canvas) {
    }

    public abstract void onSizeChanged(int width, int height);

    public void onLevelChanged(int level) {
    }

    public void onStop() {
    }

    public abstract void onDraw();

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onReset() {
    }

    public void onEnter() {
    }

    public void onExit() {
    }
}
