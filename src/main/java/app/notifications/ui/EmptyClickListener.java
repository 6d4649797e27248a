/*
 * A click listener that does nothing; rows use it to consume taps.
 */
package app.notifications.ui;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
