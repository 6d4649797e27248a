/*
 * Returns false for every event, so the view's normal touch and click handling still runs.
 */
package app.customization.settings;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = PreviewFragment.INIT_MARKER;
        return false;
    }
}
