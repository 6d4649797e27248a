/*
 * Accessibility delegate for a RecyclerView. It keeps its own reference to the view and otherwise
 * defers to RecyclerViewAccessibilityDelegate. The constructor's int argument is not used.
 */
package app.theme.listeners;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

public final class RecyclerAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    public final RecyclerView recyclerView;

    public RecyclerAccessibilityDelegate(RecyclerView recyclerView, int i) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override // androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate, android.view.View.AccessibilityDelegate
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        // 32768 is AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED. For that event, the child's
        // layout position is looked up, but the result is not stored.
        if (accessibilityEvent.getEventType() == 32768) {
            this.recyclerView.getChildLayoutPosition(view);
        }
        // For every event type, the final decision is left to the superclass.
        return super.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    @Override // androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate, android.view.View.AccessibilityDelegate
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // Accessibility actions are handled entirely by the superclass.
        return super.performAccessibilityAction(view, i, bundle);
    }
}
