/*
 * Scroll-change listener that takes no action on any scroll change it receives.
 */
package app.dispatch;

import android.view.ViewTreeObserver;

public final class EmptyScrollListener implements ViewTreeObserver.OnScrollChangedListener{
    @Override
    public final void onScrollChanged() {

    }
}
