package app.clicks;

import android.view.View;

/**
 * A click that only ends at the view it is set on: kind 3 is the notification centre's expanded
 * group header (taps on its body must not reach the list behind), kind 0 the prime-rate dialog's
 * close button, which leaves the dialog up (Back or a tap outside closes it). Either way nothing else is done.
 */
public final class CancelListener implements View.OnClickListener {
    public final int kind;

    public CancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
