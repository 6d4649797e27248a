/*
 * Tells a tap from a drag on the brightness bar. ACTION_DOWN records the start, ACTION_MOVE flags
 * a drag once the finger passes the touch slop, and ACTION_UP swaps the panel sections only for a
 * tap.
 */
package toggles;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * Kind 0: a tap (no drag) on the main brightness bar opens the expanded brightness section in
 * place of the shortcuts; a drag is left to the bar itself.
 */
public final class BrightnessTouchListener implements View.OnTouchListener {
    public final ControlCenterPanel panel;
    public final int kind;
    /**
     * This is the Y of the last ACTION_DOWN, measured in the view's coordinates.
     */
    public float downY;
    public boolean moved;

    public BrightnessTouchListener(ControlCenterPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the down point, not from the previous move. So a
                // drag that returns near its start still counts as moved.
                if (Math.abs(event.getY() - downY) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    panel.shortcutLayout.setVisibility(View.GONE);
                    panel.volumeLayout.setVisibility(View.GONE);
                    panel.brightnessLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // Returning false leaves every event to the bar, so dragging it still changes brightness.
        return false;
    }
}
