/*
 * Scroller whose five-argument startScroll ignores the requested duration. Every such scroll is
 * animated over a fixed 500 ms, whatever the distance.
 */
package app.theme.listeners;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class SlowScroller extends Scroller {
    public SlowScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override // android.widget.Scroller
    public final void startScroll(int i, int i2, int i3, int i4, int i5) {
        super.startScroll(i, i2, i3, i4, 500);
    }
}
