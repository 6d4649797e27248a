/*
 * Long-click listener that always returns false, leaving long clicks unconsumed.
 */
package app.search;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
