/*
 * A gesture listener for a RippleView that does work only on a long press and reports single taps
 * as handled.
 */
package app.store.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welrovan.theme.store.RippleView;

public final class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final RippleView rippleView;

    public RippleGestureListener(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        super.onLongPress(motionEvent);
        RippleView rippleView = this.rippleView;
        // A long press first hands the event to rippleView.a and then passes TRUE to rippleView.c,
        // in that order.
        rippleView.a(motionEvent);
        rippleView.c(Boolean.TRUE);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // Both tap callbacks return true to claim the tap, even though they do no work.
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
