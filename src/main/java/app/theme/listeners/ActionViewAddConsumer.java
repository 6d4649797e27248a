/*
 * Adds each ActionItem to a BottomActionBar. It calls onShown, then inflates a fresh view from the
 * item's layout with this consumer's Context. The new view is bound, made focusable and stored as
 * the item's view. The item's stored visible flag is reapplied, and the view is appended to the
 * bar's contentLayout.
 */
package app.theme.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.wallpaper.widget.BottomActionBar;

import java.util.function.Consumer;

public final class ActionViewAddConsumer implements Consumer {
    public final BottomActionBar actionBar;
    public final Context context;

    public ActionViewAddConsumer(BottomActionBar bottomActionBar, Context context) {
        this.actionBar = bottomActionBar;
        this.context = context;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ActionItem actionItem = (ActionItem) obj;
        BottomActionBar bottomActionBar = this.actionBar;
        bottomActionBar.getClass();
        View view = actionItem.view;
        actionItem.onShown();
        // A new view is inflated on every call, so an item passed twice ends up with two separate
        // views added to contentLayout.
        View inflated = LayoutInflater.from(this.context).inflate(actionItem.getLayoutResId(), null);
        actionItem.bindView(inflated);
        inflated.setFocusable(true);
        actionItem.view = inflated;
        View view2 = actionItem.view;
        boolean z = actionItem.visible;
        actionItem.visible = z;
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden item takes no layout space.
        view2.setVisibility(z ? 0 : 8);
        bottomActionBar.contentLayout.addView(actionItem.view);
    }
}
