/*
 * Applies a chosen set of visible actions to a BottomActionBar, one BottomAction per accept call.
 * Shown actions are handled by writing to the bar's actionViews map directly.
 */
package app.theme.listeners;

import android.view.View;

import com.android.wallpaper.widget.BottomActionBar;

import java.util.function.Consumer;

import java.util.HashSet;
import java.util.Set;

/**
 * Applied once per action. Actions in the set have their view shown, and every other action is
 * passed to bottomActionBar.hideAction.
 */
public final class ActionBarVisibilityConsumer implements Consumer {
    public final BottomActionBar actionBar;
    /**
     * Holds the HashSet given to the constructor, not a copy, so later changes to it affect later
     * accept calls.
     */
    public final Set visibleActions;

    public ActionBarVisibilityConsumer(BottomActionBar bottomActionBar, HashSet hashSet) {
        this.actionBar = bottomActionBar;
        this.visibleActions = hashSet;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        BottomAction bottomAction = (BottomAction) obj;
        BottomActionBar bottomActionBar = this.actionBar;
        // getClass() here only makes a null bar fail before any action is handled.
        bottomActionBar.getClass();
        if (this.visibleActions.contains(bottomAction)) {
            // The one-element array yields bottomAction itself. Its view is fetched from
            // actionViews and set to VISIBLE.
            bottomActionBar.actionViews.get(new BottomAction[]{bottomAction}[0]).setVisibility(View.VISIBLE);
        } else {
            // Hiding is left to hideAction rather than done by setting the view's visibility here.
            bottomActionBar.hideAction(bottomAction);
        }
    }
}
