package app.freestyle.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * The free-style widget's item views: a pressed item dims until the finger lifts or leaves; the
 * touch goes on to the view's click.
 */
public final class ItemTouchListener implements View.OnTouchListener {
    public final BaseFreeStyleAdapter adapter;

    /** Whether the items' touch is on; SwitchTask kind 13 turns it back on (nothing in the tree turns it off). */
    public boolean enabled = true;

    public ItemTouchListener(BaseFreeStyleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
