package com.veldedor.launcher;

import android.view.View;

/** Visits the items of the desktop (Workspace.mapOverItems) or drawer; true stops the walk. */
public interface Workspace$ItemOperator {
    boolean evaluate(ItemInfo info, View view, View parent);
}
