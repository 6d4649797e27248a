/*
 * Animation update listener with two modes chosen by kind. Kind 0 stores a Float into a
 * DownloadProgressButton's value array and redraws it. Any other kind sets the view's height from
 * an Integer animation and fades the view in step with it.
 */
package ui.listeners;

import android.animation.ValueAnimator;
import android.view.View;

import com.tortadex.views.DownloadProgressButton;

public final class ViewHeightAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;

    public ViewHeightAnimListener(View view, int maxHeight, int kind) {
        this.kind = kind;
        this.view = view;
        this.maxHeight = maxHeight;
    }

    public final View view;
    public final int maxHeight;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                // here maxHeight serves as the index into the button's value array
                float[] arr = ((DownloadProgressButton) view).extraAnimatedValues;
                arr[maxHeight] = (Float) animation.getAnimatedValue();
                ((DownloadProgressButton) view).postInvalidate();
                break;
            default:
                int value = (Integer) animation.getAnimatedValue();
                view.getLayoutParams().height = value;
                // Alpha follows height as a fraction of maxHeight; for example, value 50 with
                // maxHeight 200 gives an alpha of 0.25.
                view.setAlpha((float) value / (float) maxHeight);
                view.requestLayout();
                break;
        }
    }
}
