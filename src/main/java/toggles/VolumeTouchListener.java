package toggles;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * A tap (no drag) on the main volume bar opens the expanded volume section (ringtone, media and
 * alarm bars) in place of the shortcuts; a drag is left to the bar itself.
 */
public final class VolumeTouchListener implements View.OnTouchListener {
    public final ControlCenterPanel panel;
    public float downY;
    public boolean moved;

    public VolumeTouchListener(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    panel.shortcutLayout.setVisibility(View.GONE);
                    panel.brightnessLayout.setVisibility(View.GONE);
                    panel.volumeLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
