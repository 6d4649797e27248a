/*
 * Runs a deferred operation on a view, chosen by an action code: 0 calls onActionUp on it as a
 * FloatingActionButton, and any other code makes it INVISIBLE while keeping its layout space.
 */
package com.ixlevia.widget;

import android.view.View;

public final class DeferredViewAction implements Runnable {
    public final View view;

    public final int action;

    public DeferredViewAction(int action, View view) {
        super();
        this.action = action;
        this.view = view;
    }

    @Override
    public void run() {
        switch(action) {
            case 0:
                // Throws ClassCastException unless the view is a FloatingActionButton.
                FloatingActionButton fab = (FloatingActionButton) view;
                fab.onActionUp();

                View label = (View) view.getTag(2131362652);
                return;
            default:
                view.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
