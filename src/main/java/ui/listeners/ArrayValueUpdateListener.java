/*
 * Writes each animated Float into one slot of a target's float array and requests a redraw, so
 * several animators can drive separate slots of the same view or drawable.
 */
package ui.listeners;

import android.animation.ValueAnimator;

import app.loading.BarsLoadingDrawable;

import com.tortadex.views.DownloadProgressButton;

public final class ArrayValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;

    /**
     * Kind 0 expects a DownloadProgressButton as target, and any other kind expects a
     * BarsLoadingDrawable; index must lie within the chosen array.
     */
    public ArrayValueUpdateListener(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    public final Object target;
    public final int index;
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                float[] arr = ((DownloadProgressButton) target).animatedValues;
                // postInvalidate is used because it may be called from any thread.
                arr[index] = (Float) animation.getAnimatedValue();
                ((DownloadProgressButton) target).postInvalidate();
                break;
            // Other kinds target a BarsLoadingDrawable (one scale per bar), redrawn through
            // invalidateSelf.
            default:
                float[] arr2 = ((BarsLoadingDrawable) target).scales;
                arr2[index] = (Float) animation.getAnimatedValue();
                ((BarsLoadingDrawable) target).invalidateSelf();
                break;
        }
    }
}
