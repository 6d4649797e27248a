/*
 * Accessibility delegate that drops every event passed to sendAccessibilityEvent instead of
 * sending it.
 */
package app.theme.listeners;

import android.view.View;

public final class NoOpAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override // android.view.View.AccessibilityDelegate
    public final void sendAccessibilityEvent(View view, int i) {
    }
}
