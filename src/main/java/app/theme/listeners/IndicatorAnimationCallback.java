package app.theme.listeners;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

import com.android.wallpaper.widget.PageIndicator;

public final class IndicatorAnimationCallback extends Animatable2.AnimationCallback {
    public final PageIndicator indicator;

    public IndicatorAnimationCallback(PageIndicator pageIndicator) {
        this.indicator = pageIndicator;
    }

    /**
     * When one animation ends, the flag animating is cleared and the first queued entry in pendingPositions,
     * if any, goes to markPage. Entries are taken in FIFO order.
     */
    @Override // android.graphics.drawable.Animatable2.AnimationCallback
    public final void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        // Only an AnimatedVectorDrawable has the indicator's callback removed. Other drawables
        // skip this step.
        if (drawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) drawable).unregisterAnimationCallback(this.indicator.animationCallback);
        }
        PageIndicator pageIndicator = this.indicator;
        pageIndicator.animating = false;
        if (pageIndicator.pendingPositions.size() != 0) {
            PageIndicator pageIndicator2 = this.indicator;
            pageIndicator2.markPage(pageIndicator2.pendingPositions.remove(0));
        }
    }
}
