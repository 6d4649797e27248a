/*
 * A key listener that ignores every key and returns false, leaving each event unhandled.
 */
package app.notifications.ui;

import android.view.KeyEvent;
import android.view.View;

public final class EmptyKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }
}
