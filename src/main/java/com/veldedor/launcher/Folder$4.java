/*
 * ActionMode callback that refuses every action mode. onCreateActionMode returns false, which
 * stops the mode from starting, and the other callbacks do nothing.
 */
package com.veldedor.launcher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class Folder$4 implements ActionMode.Callback {
    public Folder$4() {
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }
}
